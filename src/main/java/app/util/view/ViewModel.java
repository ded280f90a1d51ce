package app.util.view;

/**
 * What the macro model and the clipboard ask of the window's view: its mode, its handle, its
 * caption, whether macros may run.
 */
public interface ViewModel {
    /** The view mode of the window (0 spreadsheet, 1 text, 2 presentation). */
    int getMode();

    void setViewMode(int mode);

    long getWindowHandle();

    boolean isMacroEnabled();

    void setCaption(String caption);

    /** The bars of the window, as the macro command bars reach them. */
    engine.office.model.SmartArtObject getCommandBarSource();

    /** Selects the workbook (by number) the macro calls refer to. */
    void setGlobalInfo(int index);
}
