package emo.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * A message box shows its key (there are no texts) and answers with the button the user presses.
 */
class MessageBoxTest {

    @Test
    void showsTheKeyAndReturnsTheButtonPressed() throws Exception {
        // an informing key: one button, index 0
        CompletableFuture<Integer> shown = ask(() -> MessageBox.show("w10013"));
        JDialog box = waitForBox();
        assertTrue(labels(box).contains("w10013"), "the box shows its key");
        click(box, 0);
        assertEquals(0, shown.get(5, TimeUnit.SECONDS).intValue());

        // a question with arguments: yes, no, cancel; the second button is "no"
        CompletableFuture<Integer> prompted = ask(() -> MessageBox.show("c50046", "book.txt", ""));
        box = waitForBox();
        assertTrue(labels(box).contains("c50046 book.txt"), "the arguments follow the key");
        click(box, 1);
        assertEquals(1, prompted.get(5, TimeUnit.SECONDS).intValue());

        // closing the box counts as its last button (cancel)
        CompletableFuture<Integer> closed = ask(() -> MessageBox.prompt("c60871"));
        JDialog last = waitForBox();
        SwingUtilities.invokeAndWait(() -> last.dispatchEvent(new WindowEvent(last, WindowEvent.WINDOW_CLOSING)));
        assertEquals(2, closed.get(5, TimeUnit.SECONDS).intValue());
    }

    private static CompletableFuture<Integer> ask(Callable<Integer> box) {
        CompletableFuture<Integer> f = new CompletableFuture<Integer>();
        SwingUtilities.invokeLater(() -> {
            try {
                f.complete(box.call());
            } catch (Exception e) {
                f.completeExceptionally(e);
            }
        });
        return f;
    }

    private static JDialog waitForBox() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    return (JDialog) w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no message box shown");
    }

    private static String labels(Container c) {
        StringBuilder b = new StringBuilder();
        for (Component child : c.getComponents()) {
            if (child instanceof JLabel) {
                b.append(((JLabel) child).getText()).append('\n');
            } else if (child instanceof Container) {
                b.append(labels((Container) child));
            }
        }
        return b.toString();
    }

    private static void click(JDialog box, int index) throws Exception {
        java.util.List<JButton> buttons = new java.util.ArrayList<JButton>();
        collect(box, buttons);
        assertNotNull(buttons.get(index));
        SwingUtilities.invokeAndWait(() -> buttons.get(index).doClick());
    }

    private static void collect(Container c, java.util.List<JButton> into) {
        for (Component child : c.getComponents()) {
            if (child instanceof JButton) {
                into.add((JButton) child);
            } else if (child instanceof Container) {
                collect((Container) child, into);
            }
        }
    }
}
