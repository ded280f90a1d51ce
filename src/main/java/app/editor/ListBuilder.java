package app.editor;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes colours from components or packed ints and hands out one shared instance per value.
 */
public final class ListBuilder {
    /** The colour of cell borders drawn by the table formats. */
    public static final Color BORDER_COLOR = new Color(192, 192, 192);
    private static final Map<Integer, Color> cache = new HashMap<>();

    private ListBuilder() {
    }

    /** The colour of a packed ARGB value. */
    public static synchronized Color fromArgb(int argb) {
        return cache.computeIfAbsent(argb, v -> new Color(v, true));
    }

    public static Color toColor(int argb) {
        return fromArgb(argb);
    }

    public static Color rgba(int r, int g, int b, int a) {
        return fromArgb(((a & 255) << 24) | ((r & 255) << 16) | ((g & 255) << 8) | (b & 255));
    }

    public static Color rgb(int r, int g, int b) {
        return rgba(r, g, b, 255);
    }

    public static Color getColor(int r, int g, int b) {
        return rgb(r, g, b);
    }
}
