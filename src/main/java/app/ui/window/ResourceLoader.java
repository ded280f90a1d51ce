package app.ui.window;

import emo.doors.DocumentContext;
import emo.system.AppWindow;
import emo.system.MenuItemHandle;

/**
 * The windows of the macro model: the document frames of the main window.
 */
public class ResourceLoader {

    private final AppWindow app;

    public ResourceLoader(AppWindow app) {
        this.app = app;
    }

    /**
     * The window of the active document (the frame it is shown in), or null when no document is
     * shown.
     */
    public WorkbookWindow getActiveWindow() {
        DocumentContext doc = app.getDoorRegistry().getActiveDocument();
        MenuItemHandle frame = doc == null ? null : app.getPanelManager().findHandle(doc, -1);
        return frame == null ? null : new WorkbookWindow(frame);
    }

    /**
     * The window at that 0-based place among the frames (an Integer), or the one whose title
     * is that text (a String); null when there is none.
     */
    public WorkbookWindow getWindow(Object index) {
        MenuItemHandle[] frames = app.getPanelManager().handles;
        for (int i = 0; i < frames.length; i++) {
            if (index instanceof Integer && ((Integer) index).intValue() == i
                    || index instanceof String && index.equals(frames[i].getTitle())) {
                return new WorkbookWindow(frames[i]);
            }
        }
        return null;
    }
}
