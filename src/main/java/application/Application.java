package application;

import application.workbooks.Workbooks;

import javax.swing.JComponent;

/**
 * The office an embedding program runs, as one object: its pane and its workbooks. It stands
 * for the office application last made by ApplicationFactory.createInstance.
 */
public final class Application {

    private static OfficeApplication current;

    private Application() {
    }

    static void setCurrent(OfficeApplication app) {
        current = app;
    }

    /**
     * The pane the office's window content lies in, or null before an office is made.
     */
    public static JComponent getInstance() {
        return current == null ? null : current.getPane();
    }

    public static Workbooks getWorkbooks() {
        return current == null ? null : current.getWorkbooks();
    }
}
