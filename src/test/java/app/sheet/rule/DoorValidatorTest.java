/*
 * Opens a window and a new document, then uses createShape to put two shapes on its first sheet,
 * one called with 1 and one called with 2. The first test asks validateAdd about single-row
 * inserts and validateMove about two row spans, and checks which of them are refused. The second
 * test validates deleting a block of rows that holds the door, takes the resulting edit log from
 * the sheet's host, and checks that the door list empties and then refills on undo.
 */
package app.sheet.rule;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.core.model.ApplicationHost;
import app.view.page.DocPage;

import emo.doors.DocumentContext;
import emo.system.AppWindow;
import emo.system.TestWindow;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Inserts and moves that would cut a protected area or a door are refused; those that leave them
 * whole pass, and a door wholly deleted goes with its cells.
 */
class DoorValidatorTest {
    private TestWindow window;
    private AppWindow w;
    /**
     * The document's file name, which every validator call uses to identify the book.
     */
    private String book;
    private DocPage sheet;

    @BeforeEach
    void setUp() throws Exception {
        window = TestWindow.open(null);
        window.run(() -> {
            w = window.app;
            DocumentContext doc = w.commandHandler.newDocument(false, 0, null);
            book = doc.getFileName();
            ApplicationHost host = doc.getFormat();
            sheet = host.getSheetCount() > 0 ? host.getSheet(0) : host.addSheet("Sheet1");
            // an area framed by row 4 and column 1: rows 5-8, columns 2-5; a door on rows 12-14
            DoorValidator.createShape(w, 1, book, 1, 4, 5, 8, 0);
            DoorValidator.createShape(w, 2, book, 0, 12, 2, 14, 0);
        });
    }

    @AfterEach
    void tearDown() throws Exception {
        window.close();
    }

    @Test
    void insertsAndMovesThatCutAreaOrDoorAreRefused() {
        // Row 6 lies inside the area's rows 5-8 and row 13 inside the door's rows 12-14, so
        // inserts there are refused, while row 10 and the framing row 4 cut neither.
        assertFalse(DoorValidator.validateAdd(w, false, true, book, 0, 6, 0, 6, 16383));
        assertFalse(DoorValidator.validateAdd(w, false, true, book, 0, 13, 0, 13, 16383));
        assertTrue(DoorValidator.validateAdd(w, false, true, book, 0, 10, 0, 10, 16383));
        assertTrue(DoorValidator.validateAdd(w, false, true, book, 0, 4, 0, 4, 16383));
        // Moving rows 6-7 would take only part of the area, whereas moving rows 5-8 takes all of
        // it and passes.
        assertFalse(DoorValidator.validateMove(w, false, true, book, 0, 6, 0, 7, 16383));
        assertTrue(DoorValidator.validateMove(w, false, true, book, 0, 5, 0, 8, 16383));
    }

    @Test
    void aDoorWhollyInADeletedBlockGoesWithItAndComesBackOnUndo() {
        AppWindow.current = w;
        // Rows 11-15 hold the door's rows 12-14 whole, so the delete is allowed and the door goes
        // with those rows.
        assertTrue(DoorValidator.validateRect(w, book, 0, 11, 0, 15, 3));
        // The log taken here is the object whose undo brings the door back.
        emo.doors.table.EditLog edit = DoorValidator.takeResults(sheet.getHost(), 1);
        assertEquals(0, sheet.getDoorList().size());
        edit.undo();
        assertEquals(1, sheet.getDoorList().size());
    }
}
