/*
 * Loads the EPrimary native library that suits the Windows version and declares its key, path,
 * system and hook calls, alongside Java helpers for hit testing and gestures. getComponent maps a
 * screen point into the active window and descends through visible children with
 * getDeepestComponentAt. The point conversion helpers walk the parent chain up to the first
 * Window, adding or subtracting each component's offset. The gesture methods pass touch, pan, zoom
 * and rotate events straight to GestureDispatcher and return its answer.
 */
package emo.enative;

import emo.ebeans.mt.GestureDispatcher;
import emo.system.WindowManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.swing.JComponent;

public class EPrimary {
    /**
     * Container's child list field, looked up once on first use and left accessible for every
     * later hit test.
     */
    static java.lang.reflect.Field field;

    static {
        String version = System.getProperties().getProperty("os.version");
        // The text before the first dot and the text after it are parsed. "6.1" gives 6 and
        // 1 and selects the Windows 7 library, while "6.0" does not. A remainder that is not a
        // whole number throws NumberFormatException and fails class initialization.
        int dot = version.indexOf('.');
        int v = Integer.parseInt(version.substring(0, dot));
        int subV = Integer.parseInt(version.substring(dot + 1));
        if (v > 6 || (v == 6 && subV > 0)) {
            ENativeMethods.loadLib("/EPrimary_win7.dll", "EPrimary_win7", false);
        } else {
            ENativeMethods.loadLib("/EPrimary.dll", "EPrimary", false);
        }
    }

    protected static native boolean SetSnapEnable(boolean enable);
    protected static native String readKey(int key, String subKey, String name, int type);
    protected static native boolean writeKey(int key, String subKey, String name, String key_value,
                                             int type);

    protected static native boolean deleteKey(int rootKey, String subKey, String name, boolean delAll);

    protected static native Object[] enumKey(int key, String subKey, int type);

    protected static native Object[] enumKeyW(int key, String subKey, int type);

    protected static native String enumKeyEx(int key, String subKey, int type);

    protected static native long readBinaryKey(int key, String subKey, String name, byte[] value);

    protected static native Object[] readKeyAsArray(int key, String subKey, String name);

    protected static native String getLongPathName(String lpszShortPath);

    protected static native String getShortPathName(String lpszShortPath);

    protected static native int setEIORuningCount();

    protected static native int getOSVersion();

    protected static native String getFontPath();

    protected static native void closeStartImage(int timeOut);

    protected static native boolean sendMsgToShellWin(String cmdName, String cmdPara);

    private static Component getDeepestComponentAt(Component parent, int x, int y) {
        // x and y are in parent's own coordinates; a point outside it yields null rather than
        // parent.
        if (!parent.contains(x, y)) {
            return null;
        } else {
            if (parent instanceof Container) {
                // reads the child list of the container directly by reflection
                try {
                    if (field == null) {
                        field = Container.class.getDeclaredField("component");
                        field.setAccessible(true);
                    }
                    ArrayList cc = (ArrayList) field.get(parent);
                    // Children are tried in list order and the first visible one containing the
                    // point wins; a container child is searched recursively with the point shifted
                    // into its coordinates.
                    for (int i = 0; i < cc.size(); i++) {
                        Component comp = (Component) cc.get(i);
                        if (comp == null || !comp.isVisible()) {
                            continue;
                        }

                        if (comp instanceof Container) {
                            comp = getDeepestComponentAt(comp, x - comp.getX(), y - comp.getY());
                        } else {
                            if (!comp.contains(x - comp.getX(), y - comp.getY())) {
                                comp = null;
                            }
                        }

                        if (comp != null && comp.isVisible()) {
                            return comp;
                        }
                    }
                } catch (Throwable t) {
                }
            }
            // Reached when no child contains the point or the reflective read failed, so the
            // container itself is the hit.
            return parent;
        }
    }

    private static void convertPointFromScreen(Point p, Component c) {
        int x;
        int y;

        // Subtracts each component's offset up to and including the first Window, whose screen
        // location is used when it is showing and its plain location otherwise. A window at (100,
        // 50) holding a panel at (10, 20) turns screen point (130, 90) into (20, 20) inside the
        // panel.
        do {
            if (c instanceof JComponent) {
                x = ((JComponent) c).getX();
                y = ((JComponent) c).getY();
            } else if (c instanceof Window) {
                try {
                    Point point = c.getLocationOnScreen();
                    x = point.x;
                    y = point.y;
                } catch (IllegalComponentStateException ex) {
                    x = c.getX();
                    y = c.getY();
                }
            } else {
                x = c.getX();
                y = c.getY();
            }

            p.x -= x;
            p.y -= y;

            if (c instanceof Window) {
                break;
            }
            c = c.getParent();
        } while (c != null);

        return;
    }

    private static Rectangle convertRectangle(Component c, Rectangle r, Component target) {
        Point p = convertPoint(c, new Point(r.x, r.y), target);
        return new Rectangle(p.x, p.y, r.width, r.height);
    }

    private static Point convertPoint(Component c, Point p, Component target) {
        // Works on a copy so the caller's point stays unchanged, passing it through screen
        // coordinates from c to target.
        p = new Point(p);
        convertPointToScreen(p, c);
        convertPointFromScreen(p, target);
        return p;
    }

    public static void convertPointToScreen(Point p, Component c) {
        int x;
        int y;

        // The inverse of convertPointFromScreen: adds each offset up the parent chain and stops
        // after the first Window.
        do {
            if (c instanceof JComponent) {
                x = ((JComponent) c).getX();
                y = ((JComponent) c).getY();
            } else if (c instanceof Window) {
                try {
                    Point point = c.getLocationOnScreen();
                    x = point.x;
                    y = point.y;
                } catch (IllegalComponentStateException ex) {
                    x = c.getX();
                    y = c.getY();
                }
            } else {
                x = c.getX();
                y = c.getY();
            }

            p.x += x;
            p.y += y;

            if (c instanceof Window) {
                break;
            }
            c = c.getParent();
        } while (c != null);

        return;
    }

    private static Component getComponent(int x, int y) {
        Component w = WindowManager.activeWindow;
        Point p = w.getLocationOnScreen();
        x -= p.x;
        y -= p.y;
        // Screen coordinates become relative to the active window; a point on or above or left of
        // its origin gives null.
        if (x <= 0 || y <= 0) {
            return null;
        }
        return getDeepestComponentAt(w, x, y);
    }

    /**
     * The hook natives come in start and end pairs, and the debug argument is passed through as
     * given.
     */
    protected static native boolean startHook(int debug);

    protected static native boolean endHook();

    protected static native boolean startHookWin7Gesture(int debug);

    protected static native boolean endHookWin7Gesture();

    /**
     * Each gesture method forwards its arguments unchanged and returns GestureDispatcher's result.
     */
    private static boolean touchNotify(int type, int arg) {

        return GestureDispatcher.touchNotify(type, arg);
    }

    private static boolean gidBegin() {
        return GestureDispatcher.gidBegin();
    }

    private static boolean gidEnd() {

        return GestureDispatcher.gidEnd();
    }

    private static boolean gidPan(int x, int y, int dx) {
        return GestureDispatcher.gidPan(x, y, dx);
    }


    private static boolean gidZoom(int cx, int cy, int dst, int cur) {
        return GestureDispatcher.gidZoom(cx, cy, dst, cur);
    }


    private static boolean gidRotate(int cx, int cy, int angle, float hypotenuse) {
        return GestureDispatcher.gidRotate(cx, cy, angle, hypotenuse);
    }

    protected static native boolean startScreeenHook(int debug);

    protected static native boolean endScreenHook();

}
