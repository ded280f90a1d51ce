/*
 * Holds a rectangular block of sheet cells as four zero-based, inclusive bounds that callers may
 * change in place through the setters or setBounds. union, contains and intersects only compare
 * bounds; union builds a new block and leaves both operands as they were. equals and hashCode both
 * go by the four bounds, so blocks covering the same cells are equal.
 */
package emo.doors;

/**
 * A block of cells on a sheet: first and last row, first and last column, all zero-based and
 * inclusive. Selections, merged blocks, doors and rule ranges are all kept as DrawObjects.
 */
public class DrawObject implements Cloneable {
    /**
     * The counts and contains checks assume a start does not exceed its end; no setter checks
     * this.
     */
    private int startRow;
    private int startColumn;
    private int endRow;
    private int endColumn;

    public DrawObject(int startRow, int startColumn, int endRow, int endColumn) {
        this.startRow = startRow;
        this.startColumn = startColumn;
        this.endRow = endRow;
        this.endColumn = endColumn;
    }

    public DrawObject(DrawObject other) {
        this(other.startRow, other.startColumn, other.endRow, other.endColumn);
    }

    public int getStartRow() {
        return startRow;
    }

    public int getStartColumn() {
        return startColumn;
    }

    public int getEndRow() {
        return endRow;
    }

    public int getEndColumn() {
        return endColumn;
    }

    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    public void setStartColumn(int startColumn) {
        this.startColumn = startColumn;
    }

    public void setEndRow(int endRow) {
        this.endRow = endRow;
    }

    public void setEndColumn(int endColumn) {
        this.endColumn = endColumn;
    }

    public void setBounds(int startRow, int startColumn, int endRow, int endColumn) {
        this.startRow = startRow;
        this.startColumn = startColumn;
        this.endRow = endRow;
        this.endColumn = endColumn;
    }

    /**
     * A new block covering this one and other; a null other gives a copy of this one.
     */
    public DrawObject union(DrawObject other) {
        if (other == null) {
            return new DrawObject(this);
        }
        // Takes the smaller starts and larger ends, e.g. [1,1:3,3] with [2,0:5,2] gives [1,0:5,3],
        // which may include cells in neither block.
        return new DrawObject(Math.min(startRow, other.startRow), Math.min(startColumn, other.startColumn),
                Math.max(endRow, other.endRow), Math.max(endColumn, other.endColumn));
    }

    public int getRowCount() {
        // Bounds are inclusive, so rows 2..4 give 3.
        return endRow - startRow + 1;
    }

    public int getColumnCount() {
        return endColumn - startColumn + 1;
    }

    public boolean contains(int row, int column) {
        return row >= startRow && row <= endRow && column >= startColumn && column <= endColumn;
    }

    public boolean contains(DrawObject other) {
        return other.startRow >= startRow && other.endRow <= endRow
                && other.startColumn >= startColumn && other.endColumn <= endColumn;
    }

    /**
     * True when this block shares a cell with rows startRow..endRow and columns
     * startColumn..endColumn.
     */
    public boolean intersects(int startRow, int startColumn, int endRow, int endColumn) {
        // Edges are inclusive, so a block ending at row 4 meets a range starting at row 4.
        return startRow <= this.endRow && endRow >= this.startRow
                && startColumn <= this.endColumn && endColumn >= this.startColumn;
    }

    @Override
    public Object clone() {
        try {
            // Only the four int fields are copied, so the copy is fully independent.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DrawObject)) {
            return false;
        }
        DrawObject o = (DrawObject) obj;
        return o.startRow == startRow && o.startColumn == startColumn && o.endRow == endRow && o.endColumn == endColumn;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal blocks hash alike.
        return ((startRow * 31 + startColumn) * 31 + endRow) * 31 + endColumn;
    }

    @Override
    public String toString() {
        return "[" + startRow + "," + startColumn + ":" + endRow + "," + endColumn + "]";
    }
}
