package app.sheet.data.area;

/**
 * A block that edits must not cut: a protected area (type 1) or a door (type 2). Rows and columns
 * are inclusive.
 */
public class ProtectedArea {
    public static final int AREA = 1;
    public static final int DOOR = 2;

    private final int firstRow;
    private final int firstColumn;
    private final int lastRow;
    private final int lastColumn;
    private final int type;

    public ProtectedArea(int firstRow, int firstColumn, int lastRow, int lastColumn, int type) {
        this.firstRow = firstRow;
        this.firstColumn = firstColumn;
        this.lastRow = lastRow;
        this.lastColumn = lastColumn;
        this.type = type;
    }

    public int getFirstRow() {
        return firstRow;
    }

    public int getFirstColumn() {
        return firstColumn;
    }

    public int getLastRow() {
        return lastRow;
    }

    public int getLastColumn() {
        return lastColumn;
    }

    public int getType() {
        return type;
    }
}
