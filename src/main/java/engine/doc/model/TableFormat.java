/*
 * Reads and writes a table's settings as entries of the table's property set under fixed ids, and
 * each row's settings through the table's per-row properties. Getters fall back to a fixed default
 * when an entry is absent or has the wrong type. Setters write straight into the properties and
 * redraw nothing, so apply() must follow a batch of changes to mark the document modified and
 * refresh the table. Row-wide settings loop over the block firstRow..lastRow, while their getters
 * read only the first row. getBorders and getShading create and store a default object on first
 * read, so reading can add entries.
 */
package engine.doc.model;

import app.core.layout.table.TableBlock;
import app.document.model.SectionRange;
import app.model.attribute.ShadingData;
import core.text.attr.BorderData;

/**
 * The format of a table, or of a block of its rows: the table's own settings (kept by the table)
 * and the settings of each row (kept with the row's first cell). A setter changes the table at
 * once; apply() shows the change.
 */
public class TableFormat {
    // table settings
    private static final int ALLOW_AUTO_FIT = 20200;
    private static final int ALLOW_PAGE_BREAKS = 20201;
    private static final int STYLE_FIRST_COLUMN = 20202;
    private static final int STYLE_HEADING_ROWS = 20203;
    private static final int STYLE_LAST_COLUMN = 20204;
    private static final int STYLE_LAST_ROW = 20205;
    private static final int AUTO_FORMAT = 20206;
    private static final int BORDERS = 20207;
    private static final int PADDING_TOP = 20208;
    private static final int PADDING_LEFT = 20209;
    private static final int PADDING_BOTTOM = 20210;
    private static final int PADDING_RIGHT = 20211;
    private static final int PREFERRED_WIDTH = 20212;
    private static final int WIDTH_IN_POINTS = 20213;
    private static final int SHADING = 20214;
    private static final int SPACING = 20215;
    private static final int AUTO_FIT_BEHAVIOR = 20216;
    private static final int ALIGNMENT = 20217;
    private static final int ALLOW_OVERLAP = 20218;
    private static final int DISTANCE_TOP = 20219;
    private static final int DISTANCE_LEFT = 20220;
    private static final int DISTANCE_BOTTOM = 20221;
    private static final int DISTANCE_RIGHT = 20222;
    private static final int HORIZONTAL_POSITION = 20223;
    private static final int VERTICAL_POSITION = 20224;
    private static final int RELATIVE_HORIZONTAL = 20225;
    private static final int RELATIVE_VERTICAL = 20226;
    private static final int LEFT_INDENT = 20227;
    private static final int COLUMN_SPACING = 20228;
    private static final int WRAP_TYPE = 20229;
    // row settings
    private static final int ROW_HEIGHT = 20110;
    private static final int ROW_EXACT = 20111;
    private static final int ROW_HEADING = 20112;
    private static final int ROW_ALLOW_BREAK = 20113;

    /**
     * Owns all the stored settings; this object keeps only the block bounds.
     */
    private final TableBlock table;
    private final int firstRow;
    private final int lastRow;

    /** The format of the table's rows from firstRow to lastRow. */
    public TableFormat(TableBlock table, int firstRow, int lastRow) {
        this.table = table;
        // Bounds are clamped, not checked: with 5 rows, (-2, 9) gives 0..4. If firstRow ends above
        // lastRow, the row loops run zero times.
        this.firstRow = Math.max(0, firstRow);
        this.lastRow = Math.min(lastRow, table.getRowCount() - 1);
    }

    /**
     * Looked up on every call, so each access works on the table's current property set.
     */
    private SectionRange props() {
        return table.getProperties();
    }

    /**
     * Only a Boolean value counts; an absent entry or a value of another type gives missing.
     */
    private boolean flag(int id, boolean missing) {
        Object v = props().get(id);
        return v instanceof Boolean ? (Boolean) v : missing;
    }

    private float number(int id, float missing) {
        return props().getFloat(id, missing);
    }

    private int whole(int id, int missing) {
        return props().getInt(id, missing);
    }

    /**
     * Only stores the value; nothing is redrawn until apply().
     */
    private void set(int id, Object value) {
        props().put(id, value);
    }

    /** Shows the changes made through this format. */
    public void apply() {
        table.getDocument().setModified(true);
        table.refresh();
    }

    /**
     * Auto fit, page breaks, first-column and heading-row styling default to true when unset;
     * last-column and last-row styling default to false.
     */
    public boolean isAllowAutoFit() {
        return flag(ALLOW_AUTO_FIT, true);
    }

    public void setAllowAutoFit(boolean allow) {
        set(ALLOW_AUTO_FIT, allow);
    }

    public boolean isAllowPageBreaks() {
        return flag(ALLOW_PAGE_BREAKS, true);
    }

    public void setAllowPageBreaks(boolean allow) {
        set(ALLOW_PAGE_BREAKS, allow);
    }

    public boolean isApplyStyleFirstColumn() {
        return flag(STYLE_FIRST_COLUMN, true);
    }

    public void setApplyStyleFirstColumn(boolean apply) {
        set(STYLE_FIRST_COLUMN, apply);
    }

    public boolean isApplyStyleHeadingRows() {
        return flag(STYLE_HEADING_ROWS, true);
    }

    public void setApplyStyleHeadingRows(boolean apply) {
        set(STYLE_HEADING_ROWS, apply);
    }

    public boolean isApplyStyleLastColumn() {
        return flag(STYLE_LAST_COLUMN, false);
    }

    public void setApplyStyleLastColumn(boolean apply) {
        set(STYLE_LAST_COLUMN, apply);
    }

    public boolean isApplyStyleLastRow() {
        return flag(STYLE_LAST_ROW, false);
    }

    public void setApplyStyleLastRow(boolean apply) {
        set(STYLE_LAST_ROW, apply);
    }

    public int getAutoFormatType() {
        return whole(AUTO_FORMAT, 0);
    }

    /**
     * Gives the table one of the automatic formats: its borders and shading of the heading row,
     * as far as the flags ask for them.
     */
    public void autoFormat(int format, boolean heading, boolean first, boolean last, boolean other, boolean borders,
            boolean shading, boolean font, boolean color, boolean autoFit) {
        set(AUTO_FORMAT, format);
        // The flags map in order: heading to heading rows, first to first column, last to last
        // row, other to last column.
        setApplyStyleHeadingRows(heading);
        setApplyStyleFirstColumn(first);
        setApplyStyleLastRow(last);
        setApplyStyleLastColumn(other);
        // getBorders may first create the default single-line borders; after the reset, setBorders
        // stores a copy.
        if (borders) {
            BorderData b = getBorders();
            b.resetBorders();
            setBorders(b);
        }
        // Shading needs both the shading and heading flags and at least one row. It colours row 0
        // from column 0 to the last column, light blue when color is set, else light gray.
        if (shading && heading && table.getRowCount() > 0) {
            ShadingData s = new ShadingData();
            s.setBackgroundColor(color ? new java.awt.Color(0xDD, 0xE6, 0xF2) : java.awt.Color.LIGHT_GRAY);
            table.setCellShading(0, 0, 0, table.getColumnCount() - 1, s);
        }
        // Behavior 1 also turns allow-auto-fit on through setAutoFitBehavior.
        if (autoFit) {
            setAutoFitBehavior(1);
        }
    }

    /**
     * Returns the stored object itself, so changing it changes the table's borders without a
     * setter.
     */
    public BorderData getBorders() {
        Object b = props().get(BORDERS);
        if (!(b instanceof BorderData)) {
            // a new table has single lines (style 0) around and between its cells
            b = new BorderData();
            // Every side id from TOP through VERTICAL gets style 0 at the default width.
            for (int side = BorderData.TOP; side <= BorderData.VERTICAL; side++) {
                ((BorderData) b).setSide(side, 0, BorderData.DEFAULT_WIDTH, null);
            }
            set(BORDERS, b);
        }
        return (BorderData) b;
    }

    /**
     * The clone is stored, not the object passed in.
     */
    public void setBorders(BorderData borders) {
        set(BORDERS, borders.clone());
    }

    /**
     * Like getBorders, an empty ShadingData is created and stored on first read, and the stored
     * object is returned.
     */
    public ShadingData getShading() {
        Object s = props().get(SHADING);
        if (!(s instanceof ShadingData)) {
            s = new ShadingData();
            set(SHADING, s);
        }
        return (ShadingData) s;
    }

    public float getTopPadding() {
        return number(PADDING_TOP, 0f);
    }

    public void setTopPadding(float v) {
        set(PADDING_TOP, v);
    }

    /**
     * Left and right padding default to 5.4 when unset; top and bottom default to 0.
     */
    public float getLeftPadding() {
        return number(PADDING_LEFT, 5.4f);
    }

    public void setLeftPadding(float v) {
        set(PADDING_LEFT, v);
    }

    public float getBottomPadding() {
        return number(PADDING_BOTTOM, 0f);
    }

    public void setBottomPadding(float v) {
        set(PADDING_BOTTOM, v);
    }

    public float getRightPadding() {
        return number(PADDING_RIGHT, 5.4f);
    }

    public void setRightPadding(float v) {
        set(PADDING_RIGHT, v);
    }

    public float getPreferredWidth() {
        return number(PREFERRED_WIDTH, 0f);
    }

    public void setPreferredWidth(float v) {
        set(PREFERRED_WIDTH, v);
    }

    public boolean isPreferredWidthInPoints() {
        return flag(WIDTH_IN_POINTS, true);
    }

    public void setPreferredWidthInPoints(boolean points) {
        set(WIDTH_IN_POINTS, points);
    }

    public float getSpacing() {
        return number(SPACING, 0f);
    }

    public void setSpacing(float v) {
        set(SPACING, v);
    }

    /** 0 fixed column widths, 1 fit to the content, 2 fit to the window. */
    public void setAutoFitBehavior(int behavior) {
        set(AUTO_FIT_BEHAVIOR, behavior);
        // Keeps the allow-auto-fit flag in step: 0 clears it, while 1 or 2 sets it.
        setAllowAutoFit(behavior != 0);
    }

    public int getAlignment() {
        return whole(ALIGNMENT, 0);
    }

    public void setAlignment(int alignment) {
        set(ALIGNMENT, alignment);
    }

    public void setAllowOverlap(boolean allow) {
        set(ALLOW_OVERLAP, allow);
    }

    public float getDistanceTop() {
        return number(DISTANCE_TOP, 0f);
    }

    public void setDistanceTop(float v) {
        set(DISTANCE_TOP, v);
    }

    public float getDistanceLeft() {
        return number(DISTANCE_LEFT, 0f);
    }

    public void setDistanceLeft(float v) {
        set(DISTANCE_LEFT, v);
    }

    public float getDistanceBottom() {
        return number(DISTANCE_BOTTOM, 0f);
    }

    public void setDistanceBottom(float v) {
        set(DISTANCE_BOTTOM, v);
    }

    public float getDistanceRight() {
        return number(DISTANCE_RIGHT, 0f);
    }

    public void setDistanceRight(float v) {
        set(DISTANCE_RIGHT, v);
    }

    public float getHorizontalPosition() {
        return number(HORIZONTAL_POSITION, 0f);
    }

    public void setHorizontalPosition(float v) {
        set(HORIZONTAL_POSITION, v);
    }

    public float getVerticalPosition() {
        return number(VERTICAL_POSITION, 0f);
    }

    public void setVerticalPosition(float v) {
        set(VERTICAL_POSITION, v);
    }

    /** The horizontal place of a floating table from what its position is relative to. */
    public float getHorizontalOffset() {
        // Adds the left indent to the stored position: position 10 with indent 5 gives 15.
        return getHorizontalPosition() + getLeftIndent();
    }

    public float getVerticalOffset() {
        return getVerticalPosition();
    }

    public int getRelativeHorizontalPosition() {
        return whole(RELATIVE_HORIZONTAL, 0);
    }

    /** What the horizontal position is measured from, and the offset from it. */
    public void setRelativeHorizontalPosition(int v, float offset) {
        set(RELATIVE_HORIZONTAL, v);
        // Stores the offset minus the current left indent so getHorizontalOffset returns the
        // offset: offset 36 with indent 6 stores 30. Changing the indent afterwards moves the
        // offset.
        setHorizontalPosition(offset - getLeftIndent());
    }

    public int getRelativeVerticalPosition() {
        return whole(RELATIVE_VERTICAL, 0);
    }

    public void setRelativeVerticalPosition(int v, float offset) {
        set(RELATIVE_VERTICAL, v);
        // The vertical offset is stored as given, with no indent involved.
        setVerticalPosition(offset);
    }

    public float getLeftIndent() {
        return number(LEFT_INDENT, 0f);
    }

    public void setLeftIndent(float v) {
        set(LEFT_INDENT, v);
    }

    public float getSpaceBetweenColumns() {
        return number(COLUMN_SPACING, 0f);
    }

    public void setSpaceBetweenColumns(float v) {
        set(COLUMN_SPACING, v);
    }

    /** 0 no text round the table, 1 text round it. */
    public int getWrapType() {
        return whole(WRAP_TYPE, 0);
    }

    public void setWrapType(int type) {
        set(WRAP_TYPE, type);
    }

    public boolean isAllowBreakAcrossPages() {
        // Reads only the block's first row, although the setter writes every row of the block.
        return getRowFlag(firstRow, ROW_ALLOW_BREAK, true);
    }

    public void setAllowBreakAcrossPages(boolean allow) {
        for (int r = firstRow; r <= lastRow; r++) {
            setRowAllowBreak(allow, r);
        }
    }

    // ---- rows ----

    private boolean getRowFlag(int row, int id, boolean missing) {
        // Same rule as flag, but applied to one row's own properties.
        Object v = table.getRowProperties(row).get(id);
        return v instanceof Boolean ? (Boolean) v : missing;
    }

    public float getRowHeight(int row) {
        return table.getRowProperties(row).getFloat(ROW_HEIGHT, 0f);
    }

    public void setRowHeight(float height, int row) {
        // Row values go through the table's setRowProperty, not the table property set.
        table.setRowProperty(row, ROW_HEIGHT, height);
    }

    public void setRowExactHeight(boolean exact, int row) {
        table.setRowProperty(row, ROW_EXACT, exact);
    }

    /** Whether the first row of the block has an exact height. */
    public boolean isExactHeight() {
        // Other rows of the block may differ; only firstRow is read.
        return getRowFlag(firstRow, ROW_EXACT, false);
    }

    /** Gives every row of the block an exact or an at-least height. */
    public void setExactHeight(boolean exact) {
        // Writes each row from firstRow through lastRow.
        for (int r = firstRow; r <= lastRow; r++) {
            setRowExactHeight(exact, r);
        }
    }

    public boolean isRowHeadingFormat(int row) {
        return getRowFlag(row, ROW_HEADING, false);
    }

    public void setRowHeadingFormat(boolean heading, int row) {
        table.setRowProperty(row, ROW_HEADING, heading);
    }

    /** Whether the first row of the block repeats as a heading row. */
    public boolean isHeadingFormat() {
        // Reads only firstRow; other rows may differ.
        return isRowHeadingFormat(firstRow);
    }

    public void setRowAllowBreak(boolean allow, int row) {
        table.setRowProperty(row, ROW_ALLOW_BREAK, allow);
    }
}
