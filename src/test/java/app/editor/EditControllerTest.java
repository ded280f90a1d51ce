/*
 * Checks the undo history that records edits on a sheet of a new document opened in a test window.
 * setUp creates the document and keeps its file name, its format (the book) and its first sheet,
 * adding a sheet when the book has none. It also builds a history with 10 as its limit argument.
 * The first test records steps through the step helper and moves back and forth by several at
 * once. The second test uses the history bound to the app and checks that steps follow a save
 * under a new name and go when the document closes.
 */
package app.editor;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.core.model.ApplicationHost;
import app.view.page.DocPage;

import emo.doors.AppDocumentContext;
import emo.doors.DocumentContext;
import emo.system.TestWindow;

import java.io.File;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The window's undo history: several steps undone and redone at once, and steps renamed and
 * dropped with the document they name.
 */
class EditControllerTest {
    private TestWindow window;
    private EditController history;
    private ApplicationHost book;
    private DocPage sheet;
    private String name;
    private DocumentContext doc;

    @BeforeEach
    void setUp() throws Exception {
        window = TestWindow.open(null);
        window.run(() -> {
            doc = window.app.commandHandler.newDocument(false, 0, null);
            name = doc.getFileName();
            book = doc.getFormat();
            // A new document may come with no sheet, so one named Sheet1 is added to give the
            // steps a sheet to write on.
            sheet = book.getSheetCount() > 0 ? book.getSheet(0) : book.addSheet("Sheet1");
            history = new EditController(window.app, 10);
        });
    }

    @AfterEach
    void tearDown() throws Exception {
        window.close();
    }

    /**
     * Each step writes "x" at row 0 and then inserts a row at the top, so three steps leave "x" at
     * rows 1, 2 and 3. The edit is begun with a key built from "cn" and the document name, and
     * applied under the label "insert".
     */
    private void step(int row) {
        history.beginEdit(0, new String[]{"cn" + name});
        sheet.setCellValue(row, 0, "x");
        history.addEdit(sheet.insertRows(0, 1));
        history.applyCurrent("insert");
    }

    @Test
    void stepsAreUndoneAndRedoneSeveralAtOnce() {
        step(0);
        step(0);
        step(0);
        assertEquals("x", sheet.getCellValue(3, 0));
        // stepForward lowers the position: undoing two of three steps leaves position 1, with only
        // step one's "x" at row 1 and row 3 empty.
        assertTrue(history.stepForward(book, 2));
        assertEquals(1, history.getPosition());
        assertEquals("x", sheet.getCellValue(1, 0));
        assertNull(sheet.getCellValue(3, 0));
        // stepBackward raises it: redoing one step brings back step two, so "x" sits at rows 1 and
        // 2 and the position is 2.
        assertTrue(history.stepBackward(book, 1));
        assertEquals(2, history.getPosition());
        assertEquals("x", sheet.getCellValue(2, 0));
        assertFalse(history.stepForward(book, 0));
    }

    @Test
    void stepsFollowTheirDocumentSavedUnderAnotherNameAndGoWhenItCloses(@TempDir File dir) throws Exception {
        window.run(() -> {
            EditController steps = EditController.of(window.app);
            book.recordEdit(sheet.insertRows(0, 1), "insert");
            book.recordEdit(sheet.insertRows(0, 1), "insert");
            assertDoesNotThrow(() -> ((AppDocumentContext) doc).saveAs(new File(dir, "Renamed.uof").getPath()));
            // After the save the steps are no longer filed under the old name, so removing by that
            // name leaves both recorded steps.
            steps.removeEntry(name, 2);
            assertEquals(2, steps.getStepCount());
            // Closing the document drops its steps, leaving an empty history at position 0.
            window.app.getDocumentState().closeDocument(doc, false, false);
            assertEquals(0, steps.getStepCount());
            assertEquals(0, steps.getPosition());
        });
    }
}
