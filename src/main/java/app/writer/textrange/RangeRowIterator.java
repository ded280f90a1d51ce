/*
 * Finds the table at the range's start position once, then returns one row per next call as an
 * array of cells, one per column, and moves a row counter that hasNext compares to the table's row
 * count.
 */
package app.writer.textrange;

import app.api.text.ITextRange;
import app.api.text.RowIterator;
import app.core.layout.table.TableBlock;
import app.core.layout.table.TableCell;
import app.document.view.DocumentView;

/**
 * Walks the rows of the table a range starts in, from a given row on.
 */
public class RangeRowIterator implements RowIterator {
    private final TableBlock table;
    private int row;

    public RangeRowIterator(DocumentView view, ITextRange range, int startRow) {
        this.table = TableBlock.find(view.getModel(), range.getStartPos());
        this.row = startRow;
    }

    public boolean hasNext() {
        // A range that starts outside any table yields no rows.
        return table != null && row < table.getRowCount();
    }

    public TableCell[] next() {
        TableCell[] cells = new TableCell[table.getColumnCount()];
        for (int c = 0; c < cells.length; c++) {
            cells[c] = table.getCell(row, c);
        }
        row++;
        return cells;
    }
}
