package emo.ebeans;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.ref.WeakReference;

import javax.swing.AbstractAction;

/**
 * A command the items of menus and tool bars share: performing it hands the event to its
 * handler while it is enabled. Its style bits say its state; bit 0x800 disables it. Beside the
 * handler it keeps weakly held listeners (components told of events through it).
 */
public class EAction extends AbstractAction {

    /**
     * Style bit of a disabled action.
     */
    public static final int DISABLED = 0x800;

    /**
     * The weak listeners: null, one WeakReference, or an array of them.
     */
    public Object listener;

    private int style;
    private final int id;
    private final ActionListener handler;

    public EAction() {
        this(0, null);
    }

    /**
     * The action of the command id, carried out by the handler.
     */
    public EAction(int id, ActionListener handler) {
        this.id = id;
        this.handler = handler;
    }

    public int getID() {
        return id;
    }

    public int getStyle() {
        return style;
    }

    /**
     * A non-negative value sets its bits in the style, a negative one keeps only its bits
     * (clears the others); the action is enabled while bit 0x800 is clear.
     */
    public void setEnabled(int value) {
        style = value >= 0 ? style | value : style & value;
        super.setEnabled((style & DISABLED) == 0);
    }

    public void setEnabled(boolean enabled) {
        setEnabled(enabled ? ~DISABLED : DISABLED);
    }

    /**
     * Hands the event to the handler while the action is enabled.
     */
    public void actionPerformed(ActionEvent e) {
        if (isEnabled() && handler != null) {
            handler.actionPerformed(e);
        }
    }

    /**
     * Holds the object weakly as a listener.
     */
    public synchronized void addListener(Object object) {
        WeakReference ref = new WeakReference(object);
        if (listener == null) {
            listener = ref;
        } else if (listener instanceof Object[]) {
            Object[] old = (Object[]) listener;
            Object[] all = new Object[old.length + 1];
            System.arraycopy(old, 0, all, 0, old.length);
            all[old.length] = ref;
            listener = all;
        } else {
            listener = new Object[] {listener, ref};
        }
    }

    /**
     * Drops the listener: the reference itself, or the reference to the object.
     */
    public synchronized void removeListener(Object object) {
        Object[] all = listener instanceof Object[] ? (Object[]) listener
                : listener == null ? new Object[0] : new Object[] {listener};
        int keep = 0;
        for (Object o : all) {
            if (o != object && ((WeakReference) o).get() != object) {
                all[keep++] = o;
            }
        }
        if (keep == 0) {
            listener = null;
        } else if (keep == 1) {
            listener = all[0];
        } else if (keep < all.length) {
            Object[] left = new Object[keep];
            System.arraycopy(all, 0, left, 0, keep);
            listener = left;
        }
    }
}
