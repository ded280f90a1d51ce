package engine.writer.model;

import app.core.attrs.AttributeStore;
import app.core.layout.table.TableBlock;
import app.model.attribute.ShadingData;
import core.text.attr.BorderData;
import core.text.model.TableEditor;

/**
 * The columns of a table, or of a block of its cells: their widths and whether a width is a
 * percentage. A column's width is the width of its cells.
 */
public class TableColumnModel {
    private static final int WIDTH = 20101;
    private static final int WIDTH_PERCENT = 20102;

    private final TableBlock table;
    private final int top;
    private final int left;
    private final int bottom;
    private final int right;

    public TableColumnModel(TableBlock table, int top, int left, int bottom, int right) {
        this.table = table;
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    public float getColumnWidth(int column) {
        return table.getCellProperties(top, column).getFloat(WIDTH, TableEditor.DEFAULT_WIDTH);
    }

    public void setColumnWidth(float width, int column) {
        for (int r = top; r <= bottom; r++) {
            table.setCellProperty(r, column, WIDTH, width);
        }
    }

    public boolean isPreferredWidthPercent(int column) {
        Object v = table.getCellProperties(top, column).get(WIDTH_PERCENT);
        return v instanceof Boolean && (Boolean) v;
    }

    public void setPreferredWidthTypeAt(boolean percent, int column) {
        for (int r = top; r <= bottom; r++) {
            table.setCellProperty(r, column, WIDTH_PERCENT, percent);
        }
    }

    /** The borders of the block's first cell. */
    public BorderData getBorderData() {
        Object b = table.getCellProperties(top, left).get(AttributeStore.BORDER_DATA);
        return b instanceof BorderData ? ((BorderData) b).clone() : new BorderData();
    }

    /** The width of the block's first column. */
    public float getPreferredWidth() {
        return getColumnWidth(left);
    }

    /** Whether the block's first column has its width as a percentage. */
    public boolean isPreferredWidthType() {
        return isPreferredWidthPercent(left);
    }

    /** The shading of the block's first cell. */
    public ShadingData getShadingModel() {
        Object s = table.getCellProperties(top, left).get(AttributeStore.SHADING_DATA);
        return s instanceof ShadingData ? (ShadingData) s : new ShadingData();
    }

    /** Shows the changes. */
    public void apply() {
        table.getDocument().setModified(true);
        table.refresh();
    }
}
