package app.jalsalio.layout;

import emo.doors.listener.CommandEvent;
import emo.doors.listener.CommandListener;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * The window's registry of diagram editing: the editor attached to the window, the state bits of
 * the focus hand-over between the editor and its popups, the popup shown and the commands sent to
 * the diagram plug-ins. A command goes to the listeners registered for it, newest first; while one
 * runs the registry is running, and commands sent meanwhile wait until it has finished unless they
 * are cancelled.
 */
public class LayoutRegistry {
    private Object attachment;
    private int state;
    private Component activePopup;
    private Component current;
    private Rectangle popupAnchor;
    private boolean running;
    private boolean lockedOut;
    private final List<CommandListener> listeners = new ArrayList<CommandListener>();
    private final List<CommandEvent> pending = new ArrayList<CommandEvent>();
    private final MouseTracker mouseTracker = new MouseTracker();
    private final PluginManager pluginManager = new PluginManager();

    public Object getAttachment() {
        return attachment;
    }

    public void setAttachment(Object attachment) {
        this.attachment = attachment;
    }

    public void setState(int mask, boolean on) {
        state = on ? state | mask : state & ~mask;
    }

    /** Boolean.TRUE when every bit of the mask is set, else the given default. */
    public Object getState(int mask, Object otherwise) {
        return (state & mask) == mask ? Boolean.TRUE : otherwise;
    }

    /** The popup shown for the diagram and the component it belongs to. */
    public void setPopup(Component popup, Component owner, Rectangle anchor) {
        activePopup = popup;
        current = owner;
        popupAnchor = anchor;
    }

    public Component getActivePopup() {
        return activePopup;
    }

    public Component getCurrent() {
        return current;
    }

    /** Moves the popup back next to its anchor on the owner, after the owner moved. */
    public void updatePopupBounds() {
        if (activePopup != null && current != null && popupAnchor != null && current.isShowing()) {
            java.awt.Point p = current.getLocationOnScreen();
            activePopup.setLocation(p.x + popupAnchor.x + popupAnchor.width, p.y + popupAnchor.y);
        }
    }

    public MouseTracker getMouseTracker() {
        return mouseTracker;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public synchronized void addListener(CommandListener l) {
        listeners.add(l);
    }

    public synchronized void removeListener(CommandListener l) {
        listeners.remove(l);
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isLockedOut() {
        return lockedOut;
    }

    public void setLockedOut(boolean b) {
        lockedOut = b;
    }

    /** Drops the commands waiting for the running one. */
    public synchronized void cancelPending() {
        pending.clear();
    }

    /**
     * Sends the command to the listeners. While another command runs, it waits (wait set) or is
     * dropped.
     */
    public void dispatch(Object source, int code, Object arg, boolean wait) {
        CommandEvent e = new CommandEvent(source, code, 0, 0, arg);
        synchronized (this) {
            if (running) {
                if (wait) {
                    pending.add(e);
                }
                return;
            }
            running = true;
        }
        try {
            while (e != null) {
                deliver(e);
                synchronized (this) {
                    e = pending.isEmpty() ? null : pending.remove(0);
                    running = e != null;
                }
            }
        } finally {
            synchronized (this) {
                if (e != null) {
                    running = false;
                }
            }
        }
    }

    private void deliver(CommandEvent e) {
        CommandListener[] ls;
        synchronized (this) {
            ls = listeners.toArray(new CommandListener[0]);
        }
        for (int i = ls.length; i-- > 0;) {
            if (ls[i].handle(e)) {
                return;
            }
        }
    }

    /** Whether a mouse button is down on the diagram (popups are not moved meanwhile). */
    public static class MouseTracker {
        private boolean buttonDown;

        public boolean isButtonDown() {
            return buttonDown;
        }

        public void setButtonDown(boolean b) {
            buttonDown = b;
        }
    }

    /** Runs the commands of the diagram plug-ins through the registry. */
    public class PluginManager {
        public void execute(int code, Object arg) {
            dispatch(this, code, arg, true);
        }
    }
}
