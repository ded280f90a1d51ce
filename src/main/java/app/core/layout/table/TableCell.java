package app.core.layout.table;

import engine.writer.model.CellRange;

/**
 * A cell of a table: its row and column, the stretch of text it holds and, for a cell covered by
 * a merge, the cell that owns the merged block.
 */
public class TableCell {
    private final TableBlock table;
    private final int row;
    private final int column;
    private final long start;
    private final long end;

    TableCell(TableBlock table, int row, int column, long start, long end) {
        this.table = table;
        this.row = row;
        this.column = column;
        this.start = start;
        this.end = end;
    }

    public TableBlock getTable() {
        return table;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public String getText() {
        return table.getDocument().getText(start, Math.max(0, end - start - 1));
    }

    /** The cells this cell spans: itself, or the whole merged block it owns. */
    public CellRange getAddress() {
        CellRange merged = table.getMergeAt(row, column);
        if (merged != null && merged.getStartRow() == row && merged.getStartColumn() == column) {
            return new CellRange(table, row, column, merged.getEndRow(), merged.getEndColumn());
        }
        return new CellRange(table, row, column, row, column);
    }

    /** Whether a merge covers this cell without starting at it. */
    public boolean isMerged() {
        CellRange merged = table.getMergeAt(row, column);
        return merged != null && !(merged.getStartRow() == row && merged.getStartColumn() == column);
    }

    public TableCell getMergeOwner() {
        CellRange merged = table.getMergeAt(row, column);
        return merged == null ? this : table.getCell(merged.getStartRow(), merged.getStartColumn());
    }
}
