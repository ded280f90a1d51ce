package emo.system;

import java.awt.Frame;

/**
 * Holds back the window's input while it starts or is busy: while the pump is enabled (or locked
 * and not yet released) the focus manager swallows input events to the window.
 */
public class EventPump {
    private final WindowManager focus;
    private boolean enabled;
    private boolean paused;
    private boolean locked;
    private Frame frame;

    public EventPump(WindowManager focus) {
        this.focus = focus;
    }

    /** Keeps input back until setEnabled(false). */
    public void lock() {
        locked = true;
    }

    public void setEnabled(boolean b) {
        enabled = b;
        if (!b) {
            locked = false;
        }
        focus.dialogState = b ? focus.dialogState | 1 : focus.dialogState & ~1;
    }

    public void setPaused(boolean b) {
        paused = b;
    }

    public boolean isBlocking() {
        return (enabled || locked) && !paused;
    }

    /** Registers the frame with the focus manager so that its keys reach the window. */
    public void attach(Frame f) {
        frame = f;
        focus.registerFrame(f);
    }

    public void detach(Frame f) {
        if (frame == f) {
            focus.remove();
            frame = null;
        }
    }

    /** Lets input through again after delay steps of the event queue. */
    public void schedule(int delay) {
        javax.swing.SwingUtilities.invokeLater(() -> setEnabled(false));
    }
}
