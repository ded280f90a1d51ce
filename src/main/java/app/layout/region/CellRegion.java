package app.layout.region;

import app.doc.model.Cell;
import app.view.page.DocPage;

/**
 * A block of cells copied or pasted: its first row (left) and column (top), its number of rows
 * (width) and of columns (height), named as RegionOps reads them.
 */
public class CellRegion extends Cell {
    public final int left;
    public final int top;
    public final int width;
    public final int height;

    public CellRegion(DocPage page, int row, int column, int rows, int columns) {
        super(page);
        this.left = row;
        this.top = column;
        this.width = rows;
        this.height = columns;
    }
}
