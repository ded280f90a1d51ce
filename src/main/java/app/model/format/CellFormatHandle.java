package app.model.format;

import app.format.CellFormat;

/**
 * A cell format as the macro model reads and writes it. Made empty, it is a partial format whose
 * set parts are laid over cells; read from a block of cells, each part holds the block's common
 * value, or -1 (for the number format "") when the cells differ. Horizontal alignment: 0 general,
 * 1 left, 2 centre, 3 right, 5 justify, 7 distributed; vertical: 0 top, 1 middle, 2 bottom,
 * 3 justify; locked: 1 locked, 0 not.
 */
public class CellFormatHandle {

    private final CellFormat format;
    private int horizontalAlignment;
    private int verticalAlignment = 2;
    private int locked = 1;
    private String numberFormat = "General";

    /**
     * An empty partial format.
     */
    public CellFormatHandle() {
        format = new CellFormat();
    }

    /**
     * The common format of the cells' formats; null stands for a cell without format.
     */
    public CellFormatHandle(CellFormat[] cells) {
        format = null;
        for (int i = 0; i < cells.length; i++) {
            CellFormat f = cells[i];
            int h = f != null && f.alignSet ? f.align : 0;
            int v = f != null && f.verticalAlignSet ? f.verticalAlign : 2;
            int l = f == null || !f.lockedSet || f.locked ? 1 : 0;
            String n = f != null && f.numberFormatSet ? f.numberFormat : "General";
            if (i == 0) {
                horizontalAlignment = h;
                verticalAlignment = v;
                locked = l;
                numberFormat = n;
            } else {
                horizontalAlignment = horizontalAlignment == h ? h : -1;
                verticalAlignment = verticalAlignment == v ? v : -1;
                locked = locked == l ? l : -1;
                numberFormat = numberFormat.equals(n) ? n : "";
            }
        }
    }

    /**
     * The partial format to lay over cells.
     */
    public CellFormat getCellFormat() {
        return format;
    }

    public int getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setHorizontalAlignment(int alignment) {
        format.alignSet = true;
        format.align = alignment;
        horizontalAlignment = alignment;
    }

    public int getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setVerticalAlignment(int alignment) {
        format.verticalAlignSet = true;
        format.verticalAlign = alignment;
        verticalAlignment = alignment;
    }

    public int getLocked() {
        return locked;
    }

    public void setLocked(int locked) {
        format.lockedSet = true;
        format.locked = locked != 0;
        this.locked = locked != 0 ? 1 : 0;
    }

    public String getNumberFormat() {
        return numberFormat;
    }

    public void setNumberFormat(String numberFormat) {
        format.numberFormatSet = true;
        format.numberFormat = numberFormat;
        this.numberFormat = numberFormat;
    }
}
