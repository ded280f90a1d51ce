package emo.ebeans;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives modal dialogs in tests: opens them on another thread, waits for their windows, works
 * their controls on the event thread and reads the message boxes they show.
 */
public final class DialogDriver {
    private static final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "dialog-driver");
        t.setDaemon(true);
        return t;
    });

    private DialogDriver() {
    }

    /** Runs the call (which shows a modal dialog) on its own thread. */
    public static <V> Future<V> open(Callable<V> call) {
        return pool.submit(call);
    }

    /** The showing window of the type, waited for up to ten seconds. */
    public static <T extends Window> T await(Class<T> type) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    // what the event thread still has to do for the window is done before it is read
                    onEdt(() -> { });
                    return type.cast(w);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Waits for a message box, returns its text and closes it with its first button. */
    public static String awaitMessage() throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    List<JOptionPane> panes = find((JDialog) w, JOptionPane.class);
                    if (!panes.isEmpty()) {
                        JOptionPane pane = panes.get(0);
                        String text = String.valueOf(pane.getMessage());
                        onEdt(() -> {
                            Object[] options = pane.getOptions();
                            pane.setValue(options != null && options.length > 0 ? options[0] : Integer.valueOf(0));
                            w.setVisible(false);
                        });
                        return text;
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no message box shown");
    }

    /** Runs the action on the event thread and waits for it. */
    public static void onEdt(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
    }

    /** Picks a colour in a colour box as a click on its palette's swatch does. */
    public static void choose(ColorBox box, java.awt.Color color) {
        box.choose(color);
    }

    /** The components of the type under the container, in tree order. */
    public static <T extends Component> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        collect(root, type, found);
        return found;
    }

    private static <T extends Component> void collect(Container c, Class<T> type, List<T> found) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                collect((Container) child, type, found);
            }
        }
    }
}
