package app.ui.kit;

/**
 * The view of a sheet that the window tells of changes (a cell editor while a cell is edited).
 */
public interface SheetView {
    /** Brings the view up to date after a change of the given kind. */
    void update(int kind, Object data);
}
