/*
 * Keeps the last point, in the component's coordinates, where the mouse was pressed, moved or
 * dragged; releases and clicks leave it unchanged, and getLastPoint returns a copy.
 */
package app.document.view;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * Remembers where the mouse last was over a component.
 */
public class MouseTracker extends MouseAdapter {

    /**
     * Stays at 0,0 until the first such event arrives.
     */
    private final Point last = new Point();

    public MouseTracker(JComponent component) {
        // Both registrations are needed, since moves and drags reach only motion listeners.
        component.addMouseListener(this);
        component.addMouseMotionListener(this);
    }

    public void mousePressed(MouseEvent e) {
        last.setLocation(e.getPoint());
    }

    public void mouseMoved(MouseEvent e) {
        last.setLocation(e.getPoint());
    }

    public void mouseDragged(MouseEvent e) {
        last.setLocation(e.getPoint());
    }

    public Point getLastPoint() {
        return new Point(last);
    }
}
