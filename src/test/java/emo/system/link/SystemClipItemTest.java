/*
 * Checks the middle mouse button in a text view of a test window. Text is put on the primary
 * selection, and press, release and click events are dispatched at a model offset. A click at a
 * plain caret position inserts the selection there, while a click inside the view's own selection
 * is expected to leave the text unchanged.
 */
package emo.system.link;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.document.model.DocumentModel;
import app.document.view.DocumentView;
import app.ribbon.state.DocumentPane;
import emo.system.TestWindow;

import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SystemClipItemTest {

    /** A middle button click on the view at the text's offset. */
    private static void middleClick(TestWindow w, DocumentView view, int offset) throws Exception {
        // modelToView gives the caret rectangle at the offset; clicking at its x and 2 pixels
        // below its top keeps the point inside that line.
        Rectangle at = view.getUI().modelToView(view, offset);
        w.run(() -> {
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                // Only the press carries BUTTON2_DOWN_MASK, because the button is down only then;
                // release and click have no modifiers.
                view.dispatchEvent(new MouseEvent(view, id, System.currentTimeMillis(),
                        id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON2_DOWN_MASK : 0, at.x, at.y + 2, 1, false, MouseEvent.BUTTON2));
            }
        });
    }

    @Test
    void theMiddleButtonPastesTheSystemSelectionWhereItIsPressedNotInsideTheSelection() throws Exception {
        TestWindow w = TestWindow.open(null);
        try {
            DocumentView[] view = new DocumentView[1];
            w.run(() -> {
                w.app.commandHandler.newDocument(false, 1, null);
                view[0] = ((DocumentPane) w.app.getCurrentDocument().view).getView();
                view[0].getDocument().insertString(0L, "Hello world", null);
            });
            DocumentModel doc = view[0].getDocument();
            // another program's selection
            Toolkit.getDefaultToolkit().getSystemSelection().setContents(new StringSelection("XYZ"), null);
            // Flushes the event queue so the selection change is handled before the click.
            SwingUtilities.invokeAndWait(() -> { });
            middleClick(w, view[0], 5);
            // Offset 5 lies right after "Hello", so "XYZ" lands before the space.
            assertEquals("HelloXYZ world", doc.getText(0L, doc.getLength(0L)).trim());
            // After the paste, "world" spans offsets 9 to 14, and offset 11 used below falls
            // inside this selection.
            w.run(() -> view[0].select(9L, 14L));
            middleClick(w, view[0], 11);
            assertEquals("HelloXYZ world", doc.getText(0L, doc.getLength(0L)).trim());
        } finally {
            w.close();
        }
    }
}
