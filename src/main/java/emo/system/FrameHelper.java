/*
 * Static entry points for frame reset, layout and state; each body is empty, so calls return at
 * once.
 */
package emo.system;

import java.awt.Frame;

public class FrameHelper {
    public static void reset() {
    }

    public static void applyLayout(MenuItemHandle frame,
                                   int x, int y, int width, int height) {
    }

    public static void setFrameState(Frame f, int state) {
    }
}
