package emo.system;

import emo.ebeans.EShortcut;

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
}
