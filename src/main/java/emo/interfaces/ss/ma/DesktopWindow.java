/*
 * Holds a sheet's protection options as plain flags and a selection mode, read and set through
 * getters and setters with no other logic. MWorksheet keeps one per sheet and replaces it in
 * protectWorksheet. RangeHandle.checkEditable consults it when a protected sheet is changed.
 */
package emo.interfaces.ss.ma;

/**
 * What the protection of a sheet allows: which objects it protects, what may still be done to a
 * protected sheet, and which cells may be selected (-1 none, 0 all, 1 unlocked ones only).
 */
public class DesktopWindow {

    private boolean drawingObjectsProtected;
    /**
     * Starts true while every other flag starts false, so a fresh instance protects scenarios and
     * allows none of the listed actions.
     */
    private boolean scenariosProtected = true;
    private boolean allowFormatCells;
    private boolean allowFormatColumns;
    private boolean allowFormatRows;
    private boolean allowInsertColumns;
    private boolean allowInsertRows;
    private boolean allowInsertHyperlinks;
    private boolean allowDeleteColumns;
    private boolean allowDeleteRows;
    private boolean allowSort;
    private boolean allowFilter;
    private boolean allowPivotTables;
    /**
     * The default 0 means all cells may be selected.
     */
    private int selectionMode;

    public boolean isDrawingObjectsProtected() {
        return drawingObjectsProtected;
    }

    public void setDrawingObjectsProtected(boolean drawingObjectsProtected) {
        this.drawingObjectsProtected = drawingObjectsProtected;
    }

    public boolean isScenariosProtected() {
        return scenariosProtected;
    }

    public void setScenariosProtected(boolean scenariosProtected) {
        this.scenariosProtected = scenariosProtected;
    }

    /**
     * RangeHandle.checkEditable reads this: when true, a format change on a protected sheet skips
     * the locked-cell check, while value changes, clears of contents, deletes and merges still get
     * it.
     */
    public boolean isAllowFormatCells() {
        return allowFormatCells;
    }

    public void setAllowFormatCells(boolean allowFormatCells) {
        this.allowFormatCells = allowFormatCells;
    }

    public void setAllowFormatColumns(boolean allowFormatColumns) {
        this.allowFormatColumns = allowFormatColumns;
    }

    public void setAllowFormatRows(boolean allowFormatRows) {
        this.allowFormatRows = allowFormatRows;
    }

    public void setAllowInsertColumns(boolean allowInsertColumns) {
        this.allowInsertColumns = allowInsertColumns;
    }

    public void setAllowInsertRows(boolean allowInsertRows) {
        this.allowInsertRows = allowInsertRows;
    }

    public void setAllowInsertHyperlinks(boolean allowInsertHyperlinks) {
        this.allowInsertHyperlinks = allowInsertHyperlinks;
    }

    public void setAllowDeleteColumns(boolean allowDeleteColumns) {
        this.allowDeleteColumns = allowDeleteColumns;
    }

    public void setAllowDeleteRows(boolean allowDeleteRows) {
        this.allowDeleteRows = allowDeleteRows;
    }

    public void setAllowSort(boolean allowSort) {
        this.allowSort = allowSort;
    }

    public void setAllowFilter(boolean allowFilter) {
        this.allowFilter = allowFilter;
    }

    public void setAllowPivotTables(boolean allowPivotTables) {
        this.allowPivotTables = allowPivotTables;
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    /**
     * No range check is made: any int is kept as given, including values other than -1, 0 and 1.
     */
    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
    }
}
