package app.shell.base;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

/**
 * The floating tool windows of the program; they are hidden together when the main window hides.
 */
public class ToolWindows {
    private static final List<Window> windows = new ArrayList<Window>();

    public static synchronized void add(Window w) {
        windows.add(w);
    }

    public static synchronized void remove(Window w) {
        windows.remove(w);
    }

    public static synchronized void hideAll() {
        for (Window w : windows) {
            w.setVisible(false);
        }
    }
}
