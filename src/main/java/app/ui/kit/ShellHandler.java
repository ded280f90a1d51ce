package app.ui.kit;

/**
 * The handler of the window's auxiliary shell (the embedded editing session of another program).
 */
public interface ShellHandler {
    /** Whether the shell is running an edit now. */
    boolean isRunning();

    /** The edit the shell runs in a text view of the window, or null when there is none. */
    app.render.page.frame.EditSession getEditSession();
}
