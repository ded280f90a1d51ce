/*
 * Checks undo, its keys and the format painter on a new text document in a window of its own. Each
 * test opens a fresh window with a temporary user folder and closes it afterwards. Every step that
 * touches the window runs on the Swing event thread through w.run.
 */
package emo.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.core.attrs.AttributeStore;
import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.document.view.DocumentView;

import emo.ebeans.data.AcceleratorManager;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The window's edit commands on a text document: undo with its keys, and the format painter.
 */
class TextEditTest {
    private TestWindow w;
    private DocumentView view;

    @BeforeEach
    void open() throws Exception {
        w = TestWindow.open(null);
        w.run(() -> w.app.commandHandler.newDocument(false, 1, null));
        view = AppContext.getActiveView(w.app);
    }

    @AfterEach
    void close() throws Exception {
        w.close();
    }

    /**
     * Sends a command number through the window's command router and returns whether the router
     * reports it as handled.
     */
    private boolean command(int id) {
        return w.app.getCommandRouter().perform(0, id, -1, null, 0, 0);
    }

    @Test
    void undoAndCtrlZTakeBackTheLastStepAndCtrlYTakesItAgain() throws Exception {
        // The modifier goes in the bits above the low byte, which holds the key code.
        int ctrl = AcceleratorManager.CTRL << 8;
        w.run(() -> {
            // Taking back a step on an empty document still reports success and leaves the text
            // empty.
            assertTrue(command(37), "nothing done: nothing taken back");
            assertEquals("", view.getText().trim());
            view.replaceSelection("one");
            view.replaceSelection(" two");
            // The two replaceSelection calls count as separate steps, so one command 37 removes
            // only " two".
            assertTrue(command(37));
            assertEquals("one", view.getText().trim());
            assertEquals(1, w.app.focusManager.processAccelerator(view, ctrl | KeyEvent.VK_Y, true));
            assertEquals("one two", view.getText().trim());
            assertEquals(1, w.app.focusManager.processAccelerator(view, ctrl | KeyEvent.VK_Z, true));
            assertEquals("one", view.getText().trim());
        });
    }

    @Test
    void theFormatPainterPicksUpTheSelectionsFormatAndPasteFormatLaysItDown() throws Exception {
        DocumentModel doc = view.getDocument();
        w.run(() -> {
            SectionRange big = new SectionRange();
            doc.getAttributes().setFontSize(big, 24f);
            big.put(AttributeStore.BOLD, true);
            // Inserting "Big\n" at 0 afterwards moves "plain" to offsets 4 to 9, so offset 5 lies
            // inside "plain".
            doc.insertString(0L, "plain", null);
            doc.insertString(0L, "Big\n", big);
            view.select(4L, 9L);
            // Before anything is picked up, command 39 still succeeds and leaves the size at 12.
            assertTrue(command(39), "nothing picked up: nothing laid down");
            assertEquals(12f, doc.fontSizeOf(doc.getElement(5L).getFormat(), doc.getParagraphElement(5L).getFormat()));
            view.select(0L, 3L);
            // Command 288 stays on in the command state until command 39 lays the format down.
            assertTrue(command(288));
            assertTrue(w.app.getCommandState().getState(288));
            view.select(4L, 9L);
            assertTrue(command(39));
            assertEquals(24f, doc.fontSizeOf(doc.getElement(5L).getFormat(), doc.getParagraphElement(5L).getFormat()));
            assertEquals(true, doc.getElement(5L).getFormat().get(AttributeStore.BOLD));
            assertFalse(w.app.getCommandState().getState(288));
            // A single command 37 clears the bold, so laying the format down was one step.
            assertTrue(command(37));
            assertEquals(null, doc.getElement(5L).getFormat().get(AttributeStore.BOLD), "one step taken back");
        });
    }
}
