package emo.system;

import emo.doors.listener.CommandEvent;
import emo.doors.listener.CommandListener;

import emo.ebeans.EMenuItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Routes command ids between the parts of a window. A part registers a CommandListener for the ids
 * it handles; a command goes to the listeners of its id, newest first, until one answers it. The
 * window's own commands (zoom 294, full screen 84, new and open, document switching) are handled
 * here when no listener took them.
 */
public class CommandRouter {
    /** Command ids the window sends while it starts and stops. */
    public static final int BEFORE_INIT = 0x108f, INIT = 0x108a, STARTED = 0x1090, CLOSING = 0x1092, EXIT = 0x108e;
    public static final int ZOOM = 294, FULL_SCREEN = 84, ZOOM_DIALOG = 85, NEW = 4240;

    private final AppWindow app;
    private final Map<Integer, List<CommandListener>> listeners = new HashMap<Integer, List<CommandListener>>();
    /** The component attached as the active content, if any. */
    public JComponent activeSlot;
    private int flags;
    private int ready = -1;

    public CommandRouter(AppWindow app) {
        this.app = app;
    }

    public synchronized void addListener(int id, CommandListener l) {
        listeners.computeIfAbsent(id, k -> new ArrayList<CommandListener>()).add(l);
    }

    public synchronized void removeListener(int id, CommandListener l) {
        List<CommandListener> list = listeners.get(id);
        if (list != null) {
            list.remove(l);
        }
    }

    /** Delivers a command to its listeners, newest first; true when one handled it. */
    public boolean fire(int id, int arg1, int arg2, Object data) {
        CommandListener[] ls;
        synchronized (this) {
            List<CommandListener> list = listeners.get(id);
            if (list == null || list.isEmpty()) {
                return false;
            }
            ls = list.toArray(new CommandListener[0]);
        }
        CommandEvent e = new CommandEvent(app, id, arg1, arg2, data);
        for (int i = ls.length; i-- > 0; ) {
            try {
                if (ls[i].handle(e)) {
                    return true;
                }
            } catch (Throwable t) {
                ErrorLog.log(t);
            }
        }
        return false;
    }

    /** The command target of the current document frame. */
    public ServiceLocator getTarget() {
        MenuItemHandle h = app.documentState != null ? app.documentState.current : null;
        return h != null && h.view instanceof ServiceLocator ? (ServiceLocator) h.view : null;
    }

    public Object sendCommand(int id, int arg, Object data, int extra) {
        fire(id, arg, extra, data);
        return null;
    }

    public void postCommand(final int id) {
        SwingUtilities.invokeLater(() -> sendCommand(id, -1, null, 0));
    }

    public void broadcast(int id, Object data) {
        fire(id, 0, 0, data);
    }

    public void dispatch(int id, Object data) {
        perform(0, id, -1, data, 0, 0);
    }

    /**
     * Carries out command id of the given kind; value is the new state of a switch command. A
     * command turned off (ViewManager.setActionState) is taken (true) without running, so its key
     * goes no further.
     */
    public boolean perform(int kind, int id, int index, Object source, int arg, int value) {
        if (app.viewManager.isOff(id) || cancelledByMacro(id, source) || fire(id, kind, value, source)) {
            return true;
        }
        switch (id) {
        case FULL_SCREEN:
            return app.toggleFullScreen(-1);
        case 76:
            app.viewManager.setOn(76, value != 0);
            app.updateComponent(false);
            return true;
        case ZOOM_DIALOG:
            return false;
        default:
            return false;
        }
    }

    /**
     * Tells the macro model's custom bar listener (the window's actionListener) that a command
     * runs, with its menu item or else its id as source; true when the listener cancelled it.
     */
    private boolean cancelledByMacro(int id, Object source) {
        ActionListener l = app.actionListener;
        if (l == null) {
            return false;
        }
        try {
            l.actionPerformed(new ActionEvent(source instanceof EMenuItem ? source : Integer.valueOf(id), id, null));
            return false;
        } catch (NullPointerException cancelled) {
            return true;
        }
    }

    /**
     * Commands with a text or object argument, such as zoom 294 with "150%". A command turned off is
     * taken (true) without running, as perform takes it.
     */
    public boolean doSpecial(int kind, int id, int index, Object data) {
        if (app.viewManager.isOff(id) || fire(id, kind, index, data)) {
            return true;
        }
        if (id == ZOOM && data instanceof String) {
            String s = ((String) data).trim();
            if (s.endsWith("%")) {
                s = s.substring(0, s.length() - 1);
            }
            try {
                return app.getPanelManager().setZoom(Integer.parseInt(s.trim()));
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }

    /** Runs command id, such as new 4240; one turned off is taken (true) without running. */
    public boolean execute(int id, int index, Object data, int extra) {
        if (app.viewManager.isOff(id) || fire(id, index, extra, data)) {
            return true;
        }
        if (id == NEW) {
            // a document of the window's type or the stored default; the default one when neither is known
            return app.controlSystem.runCommand(-1, null) || app.commandHandler.openDefault() != null;
        }
        return false;
    }

    public void attachComponent(int slot, JComponent c) {
        activeSlot = c;
    }

    /** Asks the parts for the state bits of mask; answers the bits the window itself knows. */
    public int queryState(int mask, int extra) {
        int r = 0;
        if (app.getPanelManager() != null && app.getPanelManager().handles.length > 1) {
            r |= 0x10;
        }
        return r;
    }

    public void refresh() {
        refreshState(-1);
    }

    public void refreshState(int mask) {
        fire(-2, mask, 0, null);
        if (app.statusBar != null) {
            app.statusBar.refresh();
        }
    }

    public void reset(int mode, boolean all) {
        flags = 0;
    }

    public void setFlags(int f) {
        flags |= f;
    }

    public void setFocus(int slot, boolean b) {
        MenuItemHandle h = app.documentState.current;
        if (h != null) {
            h.requestFocusInWindow();
        }
    }

    public void setReady(int stage) {
        ready = stage;
    }

    public boolean isReady() {
        return ready >= 0;
    }
}
