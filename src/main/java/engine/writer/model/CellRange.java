package engine.writer.model;

import app.core.layout.table.TableBlock;

/**
 * A block of cells: its first and last row and column (inclusive), and the table it is in.
 */
public class CellRange {
    private int startRow;
    private int startColumn;
    private int endRow;
    private int endColumn;
    private TableBlock table;

    public CellRange(int startRow, int startColumn, int endRow, int endColumn) {
        this.startRow = startRow;
        this.startColumn = startColumn;
        this.endRow = endRow;
        this.endColumn = endColumn;
    }

    public CellRange(TableBlock table, int startRow, int startColumn, int endRow, int endColumn) {
        this(startRow, startColumn, endRow, endColumn);
        this.table = table;
    }

    /**
     * A block of a table's cells; the table's document (or id) is given as well by callers that
     * have it at hand.
     */
    public CellRange(TableBlock table, Object tableRef, int startRow, int startColumn, int endRow, int endColumn) {
        this(table, startRow, startColumn, endRow, endColumn);
    }

    public TableBlock getTable() {
        return table;
    }

    public int getStartRow() {
        return startRow;
    }

    public int getEndRow() {
        return endRow;
    }

    public int getStartColumn() {
        return startColumn;
    }

    public int getEndColumn() {
        return endColumn;
    }

    public int getStartCol() {
        return startColumn;
    }

    public int getEndCol() {
        return endColumn;
    }

    public void setStartColumn(int column) {
        startColumn = column;
    }

    public void setEndColumn(int column) {
        endColumn = column;
    }

    public int getRow() {
        return startRow;
    }

    public int getColumn() {
        return startColumn;
    }

    public int getRowCount() {
        return endRow - startRow + 1;
    }

    public int getColumnCount() {
        return endColumn - startColumn + 1;
    }

    /** Moves the block to start at a row, keeping its height. */
    public void setRow(int row) {
        endRow += row - startRow;
        startRow = row;
    }

    public void setColumn(int column) {
        endColumn += column - startColumn;
        startColumn = column;
    }

    public void setRowCount(int count) {
        endRow = startRow + count - 1;
    }

    public void setColumnCount(int count) {
        endColumn = startColumn + count - 1;
    }

    public boolean contains(int row, int column) {
        return row >= startRow && row <= endRow && column >= startColumn && column <= endColumn;
    }
}
