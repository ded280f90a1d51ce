package emo.ebeans.mt;

import java.awt.Component;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.SwingUtilities;

/**
 * Turns the touch gestures the native hook reports into the mouse wheel events the views
 * already handle: a pan scrolls the component under the fingers, a zoom is Ctrl with the wheel.
 * Each call returns true when the gesture was used.
 */
public class GestureDispatcher {

    /**
     * Pixels of a pan or zoom that make one wheel step.
     */
    static final int STEP = 40;

    private static boolean active;
    private static int lastPan;
    private static int lastZoom;

    /**
     * A touch (not a gesture): left to the mouse events the system makes from it.
     */
    public static boolean touchNotify(int type, int arg) {
        return false;
    }

    public static boolean gidBegin() {
        active = true;
        lastPan = 0;
        lastZoom = 0;
        return true;
    }

    public static boolean gidEnd() {
        boolean was = active;
        active = false;
        return was;
    }

    /**
     * Fingers at screen x, y moved by dy since the gesture began: wheel steps for each STEP.
     */
    public static boolean gidPan(int x, int y, int dy) {
        int steps = (lastPan - dy) / STEP;
        if (steps == 0) {
            return active;
        }
        lastPan -= steps * STEP;
        return wheel(x, y, steps, 0);
    }

    /**
     * Fingers around cx, cy, distance dst apart at the start and cur now: spreading zooms in.
     */
    public static boolean gidZoom(int cx, int cy, int dst, int cur) {
        int steps = (lastZoom - (cur - dst)) / STEP;
        if (steps == 0) {
            return active;
        }
        lastZoom -= steps * STEP;
        return wheel(cx, cy, steps, InputEvent.CTRL_DOWN_MASK);
    }

    /**
     * Rotation isn't used by the views.
     */
    public static boolean gidRotate(int cx, int cy, int angle, float hypotenuse) {
        return false;
    }

    private static boolean wheel(int x, int y, int steps, int modifiers) {
        for (Window w : Window.getWindows()) {
            if (!w.isShowing()) {
                continue;
            }
            Point p = new Point(x, y);
            SwingUtilities.convertPointFromScreen(p, w);
            if (!w.contains(p)) {
                continue;
            }
            Component c = SwingUtilities.getDeepestComponentAt(w, p.x, p.y);
            if (c == null) {
                continue;
            }
            Point at = SwingUtilities.convertPoint(w, p, c);
            Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new MouseWheelEvent(c,
                    MouseWheelEvent.MOUSE_WHEEL, System.currentTimeMillis(), modifiers, at.x, at.y, x, y, 0, false,
                    MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, steps));
            return true;
        }
        return false;
    }
}
