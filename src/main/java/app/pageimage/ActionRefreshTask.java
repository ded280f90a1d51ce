package app.pageimage;

import app.document.view.DocumentView;
import emo.system.AppContext;
import emo.system.AppWindow;

import java.awt.print.PrinterException;

/**
 * Prints the active text view of a window, in the view mode it is shown in, and gives the host
 * pages are rendered for.
 */
public class ActionRefreshTask {
    private final AppWindow appWindow;
    private final int viewMode;

    public ActionRefreshTask(AppWindow appWindow, int viewMode) {
        this.appWindow = appWindow;
        this.viewMode = viewMode;
    }

    /** Prints the active view through the print dialog; false when nothing was printed. */
    public boolean execute() {
        DocumentView view = AppContext.getActiveView(appWindow);
        if (view == null) {
            return false;
        }
        try {
            return view.print();
        } catch (PrinterException e) {
            return false;
        }
    }

    /** The render host of the printer pages go to; kind 1 is the printer of the window. */
    public EditorHost getHost(int kind) {
        EditorHost host = new EditorHost();
        if (kind == 1 && viewMode >= 0) {
            host.init();
        }
        return host;
    }
}
