package emo.ebeans;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The drop-down of a button: it opens at a place given relative to its invoker and tells its
 * listener, with an event of id 0, when it has closed.
 */
public class EButtonMenu extends EPopupMenu {

    /**
     * Flags of the menu (0x1000: it holds a page of its own rather than items).
     */
    public int exFlag;

    private final int x, y;
    private ActionListener listener;

    /**
     * A drop-down of the invoker, opening at x, y in the invoker; width and height, when above 0,
     * are its size.
     */
    public EButtonMenu(Component invoker, int x, int y, int width, int height) {
        setInvoker(invoker);
        this.x = x;
        this.y = y;
        if (width > 0 && height > 0) {
            setPopupSize(width, height);
        }
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the menu; a null invoker means the constructor's place.
     */
    public void show(Component invoker, int x, int y) {
        if (invoker == null) {
            super.show(getInvoker(), this.x, this.y);
        } else {
            super.show(invoker, x, y);
        }
    }

    protected void menuClosed() {
        ActionListener l = listener;
        if (l != null) {
            l.actionPerformed(new ActionEvent(this, 0, null));
        }
    }
}
