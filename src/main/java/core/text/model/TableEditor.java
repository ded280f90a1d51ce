/*
 * Wraps a table and a rectangle of its cells, with the corners ordered and clipped to the table
 * when the editor is built. Cell settings are stored in the table under the int ids below. Getters
 * read one cell (the block's first cell or a given corner) and fall back to a default when the
 * value is missing or of the wrong type. Setters write the same value to every cell of a range,
 * and row height and exactness go into row properties instead. Edits land in the table at once;
 * commit marks the document modified and refreshes the table.
 */
package core.text.model;

import app.core.attrs.AttributeStore;
import app.core.layout.table.TableBlock;
import app.model.attribute.ShadingData;
import core.text.attr.BorderData;

/**
 * Edits the format of a block of table cells: widths, heights, margins, alignment, borders and
 * shading, kept with each cell. Changes are made at once; commit() shows them.
 */
public class TableEditor {
    /**
     * Ids of cell properties. ROW_HEIGHT and ROW_EXACT are used as row properties instead.
     */
    private static final int WIDTH = 20101;
    private static final int WIDTH_PERCENT = 20102;
    private static final int VERTICAL_ALIGNMENT = 20103;
    private static final int MARGIN_TOP = 20104;
    private static final int MARGIN_LEFT = 20105;
    private static final int MARGIN_BOTTOM = 20106;
    private static final int MARGIN_RIGHT = 20107;
    private static final int FIT_TEXT = 20108;
    private static final int WORD_WRAP = 20109;
    private static final int CUSTOM_MARGINS = 20114;
    private static final int WIDTH_EXACT = 20115;
    private static final int ROW_HEIGHT = 20110;
    private static final int ROW_EXACT = 20111;
    /** A cell's width when nothing set it, in points. */
    public static final float DEFAULT_WIDTH = 72f;

    private final TableBlock table;
    private final int top;
    private final int left;
    private final int bottom;
    private final int right;

    /**
     * Orders each pair of corners, then clips top and left at 0 and bottom and right at the last
     * row and column. For example, top 5 and bottom 2 on a 4-row table give top 2 and bottom
     * min(3, 5) = 3. On a table with no rows, bottom becomes -1, so the row loops over the block
     * do nothing.
     */
    public TableEditor(TableBlock table, int top, int left, int bottom, int right) {
        this.table = table;
        this.top = Math.max(0, Math.min(top, bottom));
        this.left = Math.max(0, Math.min(left, right));
        this.bottom = Math.min(table.getRowCount() - 1, Math.max(top, bottom));
        this.right = Math.min(table.getColumnCount() - 1, Math.max(left, right));
    }

    /**
     * Clips the range again on its own, because public setters pass ranges that may lie outside
     * the table. A range whose start is past its end writes nothing.
     */
    private void setEach(int r0, int c0, int r1, int c1, int id, Object value) {
        for (int r = Math.max(0, r0); r <= Math.min(r1, table.getRowCount() - 1); r++) {
            for (int c = Math.max(0, c0); c <= Math.min(c1, table.getColumnCount() - 1); c++) {
                table.setCellProperty(r, c, id, value);
            }
        }
    }

    private Object get(int row, int column, int id) {
        return table.getCellProperties(row, column).get(id);
    }

    /**
     * A missing value or any non-Number falls back to the given default.
     */
    private float number(int row, int column, int id, float missing) {
        Object v = get(row, column, id);
        return v instanceof Number ? ((Number) v).floatValue() : missing;
    }

    private boolean flag(int row, int column, int id, boolean missing) {
        Object v = get(row, column, id);
        return v instanceof Boolean ? (Boolean) v : missing;
    }

    /** Shows the changes. */
    public void commit() {
        // Marks the document modified before the refresh, so the refresh runs with the document
        // already flagged as changed.
        table.getDocument().setModified(true);
        table.refresh();
    }

    /** Sizes the block's columns to their text: each column as wide as its longest cell text. */
    public void autoFitContent(boolean fit) {
        if (!fit) {
            return;
        }
        // Scans every row, not only the block's rows, and writes the width to the whole column.
        // Starting longest at 1 keeps empty columns from collapsing: 1 * 7 + 10.8 = 17.8 is raised
        // to 18. A longest text of 10 characters gives 10 * 7 + 10.8 = 80.8.
        for (int c = left; c <= right; c++) {
            int longest = 1;
            for (int r = 0; r < table.getRowCount(); r++) {
                longest = Math.max(longest, table.getCell(r, c).getText().length());
            }
            setEach(0, c, table.getRowCount() - 1, c, WIDTH, Math.max(18f, longest * 7f + 10.8f));
        }
    }

    /** The borders of the block's first cell. */
    public BorderData getBorderData() {
        Object b = get(top, left, AttributeStore.BORDER_DATA);
        // Returns a copy, so edits reach the cell only when written back.
        return b instanceof BorderData ? ((BorderData) b).clone() : new BorderData();
    }

    public ShadingData getShadingData() {
        Object s = get(top, left, AttributeStore.SHADING_DATA);
        // When the first cell has no shading, one new ShadingData object is stored in every block
        // cell that lacks one. Those cells share that one object, so edits to the returned value
        // show in all of them, while cells that already had shading keep their own.
        if (!(s instanceof ShadingData)) {
            s = new ShadingData();
            for (int r = top; r <= bottom; r++) {
                for (int c = left; c <= right; c++) {
                    if (!(get(r, c, AttributeStore.SHADING_DATA) instanceof ShadingData)) {
                        table.setCellProperty(r, c, AttributeStore.SHADING_DATA, s);
                    }
                }
            }
        }
        return (ShadingData) s;
    }

    public float getRowHeight(int row) {
        // Gives 0 when the row has no height set.
        return table.getRowProperties(row).getFloat(ROW_HEIGHT, 0f);
    }

    public void setRowHeight(float height, int row) {
        table.setRowProperty(row, ROW_HEIGHT, height);
    }

    public boolean isHeightExact() {
        Object v = table.getRowProperties(top).get(ROW_EXACT);
        // An absent or non-Boolean value counts as not exact.
        return v instanceof Boolean && (Boolean) v;
    }

    public void setHeightExact(boolean exact) {
        for (int r = top; r <= bottom; r++) {
            table.setRowProperty(r, ROW_EXACT, exact);
        }
    }

    /**
     * Reads only the cell at r0, c0, and gives DEFAULT_WIDTH when it has no numeric width.
     */
    public float getPreferredWidth(int r0, int c0, int r1, int c1) {
        return number(r0, c0, WIDTH, DEFAULT_WIDTH);
    }

    public void setPreferredWidth(float width, int r0, int c0, int r1, int c1) {
        setEach(r0, c0, r1, c1, WIDTH, width);
    }

    public boolean isPreferredWidthPercent() {
        return flag(top, left, WIDTH_PERCENT, false);
    }

    public void setPreferredWidthIsPercent(boolean percent) {
        setEach(top, left, bottom, right, WIDTH_PERCENT, percent);
    }

    /** Whether the width is exact (true) or at least (false). */
    public void setWidthRule(boolean exact, int r0, int c0, int r1, int c1) {
        setEach(r0, c0, r1, c1, WIDTH_EXACT, exact);
    }

    public int getVerticalAlignment(int r0, int c0, int r1, int c1) {
        // The stored number is cast back to int, and 0 is given when nothing is set.
        return (int) number(r0, c0, VERTICAL_ALIGNMENT, 0f);
    }

    public void setVerticalAlignment(int alignment, int r0, int c0, int r1, int c1) {
        setEach(r0, c0, r1, c1, VERTICAL_ALIGNMENT, alignment);
    }

    /** Whether the block's margins are its own rather than the table's. */
    public void setCustomMargins(boolean custom) {
        setEach(top, left, bottom, right, CUSTOM_MARGINS, custom);
    }

    public float getTopMargin() {
        return number(top, left, MARGIN_TOP, 0f);
    }

    public void setTopMargin(float v, int r0, int c0, int r1, int c1) {
        setEach(r0, c0, r1, c1, MARGIN_TOP, v);
    }

    public float getLeftMargin(int r0, int c0, int r1, int c1) {
        // Left and right margins default to 5.4 points when unset; top and bottom default to 0.
        return number(r0, c0, MARGIN_LEFT, 5.4f);
    }

    public void setLeftMargin(float v, int r0, int c0, int r1, int c1) {
        setEach(r0, c0, r1, c1, MARGIN_LEFT, v);
    }

    public float getBottomMargin(int r0, int c0, int r1, int c1) {
        return number(r0, c0, MARGIN_BOTTOM, 0f);
    }

    public void setBottomMargin(float v, int r0, int c0, int r1, int c1) {
        setEach(r0, c0, r1, c1, MARGIN_BOTTOM, v);
    }

    public float getRightMargin() {
        return number(top, left, MARGIN_RIGHT, 5.4f);
    }

    public void setRightMargin(float v, int r0, int c0, int r1, int c1) {
        setEach(r0, c0, r1, c1, MARGIN_RIGHT, v);
    }

    public boolean isFitText(int r0, int c0, int r1, int c1) {
        return flag(r0, c0, FIT_TEXT, false);
    }

    public void setFitText(boolean fit, int r0, int c0, int r1, int c1) {
        setEach(r0, c0, r1, c1, FIT_TEXT, fit);
    }

    public boolean isWordWrap(int r0, int c0, int r1, int c1) {
        // Wrapping counts as on when the cell has no Boolean value stored.
        return flag(r0, c0, WORD_WRAP, true);
    }

    public void setWordWrap(boolean wrap, int r0, int c0, int r1, int c1) {
        setEach(r0, c0, r1, c1, WORD_WRAP, wrap);
    }
}
