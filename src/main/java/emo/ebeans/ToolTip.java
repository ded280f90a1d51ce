/*
 * Shows a tooltip after the pointer rests on a component. Entering a component records it and a
 * point 20 pixels below the pointer, then restarts a one-shot timer. When the timer fires after
 * the delay, showNow puts the component's current tip text in a popup window at that point.
 * Leaving the component, pressing a button or calling close stops the timer and disposes of the
 * popup.
 */
package emo.ebeans;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * The tip shown a moment after the mouse comes to rest on a component that has tip text. Add
 * {@link #TOOL_TIP} as a mouse listener, or call its methods from one.
 */
public class ToolTip extends MouseAdapter {

    public static final ToolTip TOOL_TIP = new ToolTip();

    private static final int DELAY = 750;

    private EPopup window;
    private JComponent owner;
    private Point where;
    /**
     * A Swing timer, so showNow runs on the event dispatch thread; it fires once because of the
     * constructor.
     */
    private final Timer timer = new Timer(DELAY, e -> showNow());

    private ToolTip() {
        timer.setRepeats(false);
    }

    /**
     * Hides the tip shown.
     */
    public static void close() {
        TOOL_TIP.hide();
    }

    /**
     * The mouse over an item: e null means it left it, which hides the item's tip.
     */
    public static void processMouse(MouseEvent e, EMenuItem item) {
        // A null event hides the tip only while this item owns it, so a tip that now belongs to
        // another component stays open.
        if (e == null) {
            if (TOOL_TIP.owner == item) {
                TOOL_TIP.hide();
            }
        } else if (e.getID() == MouseEvent.MOUSE_EXITED || e.getID() == MouseEvent.MOUSE_PRESSED) {
            TOOL_TIP.hide();
        } else {
            // Any other event restarts the wait at the new pointer position, as if the pointer had
            // just come in.
            TOOL_TIP.mouseEntered(e);
        }
    }

    public void mouseEntered(MouseEvent e) {
        Component c = e.getComponent();
        if (!(c instanceof JComponent)) {
            return;
        }
        // Closing the earlier tip first means a tip from one component never stays open while the
        // pointer is over the next one.
        hide();
        owner = (JComponent) c;
        where = new Point(e.getX(), e.getY() + 20);
        timer.restart();
    }

    public void mouseExited(MouseEvent e) {
        hide();
    }

    public void mousePressed(MouseEvent e) {
        hide();
    }

    private void showNow() {
        JComponent c = owner;
        // The owner may have been hidden or removed during the delay.
        if (c == null || !c.isShowing()) {
            return;
        }
        // The tip text is read only when the tip is shown, so text changed during the wait is what
        // appears.
        String text = c.getToolTipText();
        if (text == null || text.length() == 0) {
            return;
        }
        JLabel label = new JLabel(text);
        label.setFont(UIConstants.FONT);
        label.setOpaque(true);
        label.setBackground(new Color(255, 255, 225));
        label.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.GRAY),
                BorderFactory.createEmptyBorder(1, 3, 1, 3)));
        window = new EPopup(SwingUtilities.getWindowAncestor(c));
        window.getContentPane().add(label);
        window.pack();
        // where is copied because converting to screen coordinates changes the point it is given.
        Point p = new Point(where);
        SwingUtilities.convertPointToScreen(p, c);
        window.setLocation(p);
        window.setVisible(true);
    }

    private void hide() {
        timer.stop();
        owner = null;
        if (window != null) {
            window.dispose();
            window = null;
        }
    }
}
