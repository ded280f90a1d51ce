package app.ui.kit;

/**
 * The handler of the window's auxiliary shell (the embedded editing session of another program).
 */
public interface ShellHandler {
    /** Whether the shell is running an edit now. */
    boolean isRunning();
}
