package emo.ebeans;

import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;

/**
 * The screens of the desktop, numbered as the graphics environment lists them.
 */
public class ScreenUtil {

    private static GraphicsDevice[] devices;

    private static synchronized GraphicsDevice[] devices() {
        if (devices == null) {
            devices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
        }
        return devices;
    }

    /**
     * Reads the screens again (after one was added, removed or resized).
     */
    public static synchronized void refresh() {
        devices = null;
    }

    /**
     * The number of the screen holding the centre of the frame; the default screen when there is
     * no frame or the centre is off every screen.
     */
    public static int getScreen(Frame frame) {
        GraphicsDevice[] all = devices();
        if (frame != null) {
            Rectangle b = frame.getBounds();
            int cx = b.x + b.width / 2, cy = b.y + b.height / 2;
            for (int i = 0; i < all.length; i++) {
                if (all[i].getDefaultConfiguration().getBounds().contains(cx, cy)) {
                    return i;
                }
            }
        }
        GraphicsDevice def = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
        for (int i = 0; i < all.length; i++) {
            if (all[i] == def) {
                return i;
            }
        }
        return 0;
    }

    private static GraphicsConfiguration config(int screen) {
        GraphicsDevice[] all = devices();
        GraphicsDevice d = screen >= 0 && screen < all.length ? all[screen]
                : GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
        return d.getDefaultConfiguration();
    }

    /**
     * The bounds of the screen on the desktop.
     */
    public static Rectangle getBounds(int screen) {
        return config(screen).getBounds();
    }

    /**
     * The room the screen's task bars and panels take at its edges; into is filled when given.
     */
    public static Insets getScreenInsets(int screen, Insets into) {
        Insets in = Toolkit.getDefaultToolkit().getScreenInsets(config(screen));
        if (into == null) {
            return in;
        }
        into.set(in.top, in.left, in.bottom, in.right);
        return into;
    }
}
