package emo.doors;

import app.format.CellFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * The formats of one sheet that style items point at by index.
 */
public class StylePool {
    private final List<CellFormat> formats = new ArrayList<CellFormat>();

    public int add(CellFormat format) {
        formats.add(format);
        return formats.size() - 1;
    }

    public CellFormat get(int index) {
        return index >= 0 && index < formats.size() ? formats.get(index) : null;
    }

    /**
     * Copies entry index of source into target and returns its index there. kind names the kind
     * of entry and flags how it is copied; every entry of a pool is a cell format, copied whole.
     */
    public static int mapIndex(StylePool source, StylePool target, int kind, int index, int flags) {
        if (source == target) {
            return index;
        }
        CellFormat f = source.get(index);
        return f == null ? -1 : target.add((CellFormat) f.clone());
    }
}
