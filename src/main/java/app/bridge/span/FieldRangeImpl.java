package app.bridge.span;

import app.api.text.FieldRange;
import app.api.text.TextView;
import app.core.layout.table.TableCell;
import engine.writer.model.CellRange;

/**
 * A block of cells of a table, from a first row and column to a last row and column.
 */
public class FieldRangeImpl implements FieldRange {
    private final FieldContainer container;
    private final CellRange cells;

    public FieldRangeImpl(FieldContainer container, TextView view, int startRow, int startColumn, int endRow, int endColumn) {
        this.container = container;
        this.cells = new CellRange(container.getTable(), startRow, startColumn, endRow, endColumn);
    }

    public CellRange getCells() {
        return cells;
    }

    /** The text of the block's cells, cells split by tabs and rows by newlines. */
    public String getText() {
        StringBuilder sb = new StringBuilder();
        for (int r = cells.getStartRow(); r <= cells.getEndRow(); r++) {
            for (int c = cells.getStartColumn(); c <= cells.getEndColumn(); c++) {
                TableCell cell = container.getTable().getCell(r, c);
                sb.append(cell == null ? "" : cell.getText()).append(c < cells.getEndColumn() ? "\t" : "\n");
            }
        }
        return sb.toString();
    }
}
