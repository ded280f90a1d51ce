package emo.system;

import app.common.TextEditors;
import app.document.view.DocumentView;
import app.edit.view.PresentationController;
import app.ribbon.state.DocumentPane;

import emo.ebeans.EShortcut;
import emo.ebeans.data.AcceleratorManager;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JDesktopPane;

/**
 * The window's focus and shortcut manager. Besides what EShortcut does for every window it
 * answers the window's own keys: Ctrl+Tab (query 10) moves to the next document frame,
 * Ctrl+Shift+Tab to the previous one, and Esc leaves full screen or ends the active tool.
 */
public class WindowManager extends EShortcut {
    private final AppWindow app;

    public WindowManager(AppWindow app, JDesktopPane desktop) {
        super(desktop);
        this.app = app;
    }

    public int checkState(int flag) {
        // 15: a close is refused while the window is starting or a dialog is open
        if (flag == 15) {
            return isInDialog() || app.eventPump != null && app.eventPump.isBlocking() ? 1 : 0;
        }
        return super.checkState(flag);
    }

    public Object checkObject(int id, Object param) {
        switch (id) {
        case 10:
            MenuItemHandle h = app.getPanelManager() != null ? app.getPanelManager().next(param != null) : null;
            if (h != null) {
                h.activate();
            }
            return h;
        default:
            return null;
        }
    }

    protected int processAccelerator(Component comp, int accelerator, boolean skip) {
        int command = skip ? editCommand(accelerator) : -1;
        // in a text document Ctrl+Z is the window's Undo (37) and Ctrl+Y takes the step undone
        // again; so in a presentation, whose view of the objects' texts hands both to the page;
        // a sheet keeps its own keys
        Object pane = skip ? app.getDispatcher() : null;
        DocumentView text = pane instanceof DocumentPane ? TextEditors.getTextEditor(app)
                : pane instanceof PresentationController ? AppContext.getEditTarget(app, app.getShapeMediator()) : null;
        if (text != null && accelerator == (AcceleratorManager.CTRL << 8 | KeyEvent.VK_Z)) {
            command = 37;
        } else if (text != null && accelerator == (AcceleratorManager.CTRL << 8 | KeyEvent.VK_Y)) {
            text.getActionHandler().redo(text);
            return 1;
        }
        if (command >= 0 && app.getCommandRouter().perform(0, command, -1, null, 0, 0)) {
            return 1;
        }
        if (accelerator == KeyEvent.VK_ESCAPE) {
            if (app.getFullScreen()) {
                app.toggleFullScreen(0);
                return 1;
            }
            if (!app.getToolbarManager().isToolActive(-1)) {
                app.getToolbarManager().reset(true, false);
                return 1;
            }
        }
        return -1;
    }

    /**
     * The edit command of a key: Ctrl+C copy (20), Ctrl+X cut (21), Ctrl+V paste (22), Del delete
     * (38), Ctrl+A select all (40); -1 for other keys. A command no part of the window takes leaves
     * the key to the component that has the focus.
     */
    static int editCommand(int accelerator) {
        switch (accelerator) {
        case AcceleratorManager.CTRL << 8 | KeyEvent.VK_C:
            return 20;
        case AcceleratorManager.CTRL << 8 | KeyEvent.VK_X:
            return 21;
        case AcceleratorManager.CTRL << 8 | KeyEvent.VK_V:
            return 22;
        case KeyEvent.VK_DELETE:
            return 38;
        case AcceleratorManager.CTRL << 8 | KeyEvent.VK_A:
            return 40;
        default:
            return -1;
        }
    }
}
