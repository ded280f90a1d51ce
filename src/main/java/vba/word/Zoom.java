package vba.word;

import emo.system.AppWindow;
import emo.system.MenuItemHandle;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;

/**
 * The magnification of a view: the zoom of the window's frame that shows the view's document, set
 * through the window's own zoom call (as its status bar slider sets it).
 */
public class Zoom extends OfficeBaseImpl {

    private final View view;

    public Zoom(Application application, Object parent, View view) {
        super(application, parent);
        this.view = view;
    }

    private AppWindow window() {
        return ((Application) getApplication()).getMainControl();
    }

    /** The frame showing the view's document, or null when it has none. */
    private MenuItemHandle frame() {
        Document doc = ((Window) view.getParent()).getDocument();
        return window().getPanelManager().findHandle((emo.doors.DocumentContext) doc.getMWorkbook(), -1);
    }

    /** The magnification in percent. */
    public int getPercentage() {
        MenuItemHandle h = frame();
        return h != null ? h.zoom : Math.round(view.getMDoc().getZoom() * 100);
    }

    /**
     * Zooms the view's window (its frame is made the current one first); a percentage the window
     * refuses is an error.
     */
    public void setPercentage(int percentage) {
        MenuItemHandle h = frame();
        if (h == null) {
            throw new MacroRunException("文档没有窗口: " + percentage);
        }
        if (h != window().getPanelManager().current) {
            h.activate();
        }
        if (!window().getPanelManager().setZoom(percentage)) {
            throw new MacroRunException("参数越界: " + percentage);
        }
    }
}
