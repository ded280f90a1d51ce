package emo.ebeans.taskpane;

import emo.ebeans.EBeanUtilities;
import emo.ebeans.UIConstants;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * A list of the task pane: count entries, each displayUnit pixels high, painted by its renderer;
 * the entry under the mouse is highlighted. A right click opens popupMenu, when set, for the
 * entry under the mouse.
 */
public class ETPList extends JComponent {

    protected final int displayUnit;
    protected final ICellRenderer renderer;
    /**
     * Where the entries' second column starts.
     */
    protected final int divideX;
    protected int count;
    protected int mouseIndex = -1;
    protected JPopupMenu popupMenu;

    /**
     * A list at x, width wide, showing displayNumber entries of displayUnit pixels.
     */
    public ETPList(int displayUnit, ICellRenderer renderer, int divideX, int x, int width, int displayNumber) {
        this.displayUnit = displayUnit;
        this.renderer = renderer;
        this.divideX = divideX;
        setFont(UIConstants.FONT);
        setBounds(x, 0, width, displayUnit * displayNumber);
        setPreferredSize(new Dimension(width, displayUnit * displayNumber));
        enableEvents(java.awt.AWTEvent.MOUSE_EVENT_MASK | java.awt.AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }

    public void setCount(int count) {
        this.count = count;
        setPreferredSize(new Dimension(getPreferredSize().width, count * displayUnit));
        revalidate();
        repaint();
    }

    public int getCount() {
        return count;
    }

    public int getMouseIndex() {
        return mouseIndex;
    }

    public int getDivideX() {
        return divideX;
    }

    /**
     * Makes the entry at x, y the one under the mouse (-1 off the entries).
     */
    protected void setMouseIndex(int x, int y) {
        int index = y < 0 || x < 0 || x >= getWidth() ? -1 : y / displayUnit;
        if (index >= count) {
            index = -1;
        }
        if (index != mouseIndex) {
            mouseIndex = index;
            repaint();
        }
    }

    protected void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_EXITED) {
            setMouseIndex(-1, -1);
        } else if (e.getID() == MouseEvent.MOUSE_PRESSED && EBeanUtilities.isPopupTrigger(e)) {
            setMouseIndex(e.getX(), e.getY());
            if (popupMenu != null && mouseIndex >= 0) {
                popupMenu.show(this, e.getX(), e.getY());
            }
        }
        super.processMouseEvent(e);
    }

    protected void processMouseMotionEvent(MouseEvent e) {
        setMouseIndex(e.getX(), e.getY());
        super.processMouseMotionEvent(e);
    }

    protected void paintComponent(Graphics g) {
        if (renderer == null) {
            return;
        }
        Rectangle clip = g.getClipBounds();
        for (int i = 0; i < count; i++) {
            Rectangle cell = new Rectangle(0, i * displayUnit, getWidth(), displayUnit);
            if (clip == null || clip.intersects(cell)) {
                renderer.paintCell(g, this, i, cell, i == mouseIndex);
            }
        }
    }
}
