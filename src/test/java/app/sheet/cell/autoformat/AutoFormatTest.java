/*
 * Builds a new book whose 4 by 4 block has the text "h" across row 0 and down column 0 and the
 * product r*c in every other cell. It selects that block and installs an edit recorder that only
 * collects each UndoEdit into a list. The test clears all cell formats before each of the 17 style
 * indices, applies that style, and checks that exactly one more edit was recorded and that at
 * least one cell gained a format. It then undoes the last recorded edit directly and repeats it
 * through the book, which must add an eighteenth record and bring back the header cell's format.
 */
package app.sheet.cell.autoformat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.core.model.ApplicationHost;
import app.format.CellFormat;
import app.sheet.rule.action.StyleOptions;
import app.view.page.DocPage;

import emo.doors.DocumentContext;
import emo.doors.DrawObject;
import emo.doors.table.UndoEdit;
import emo.system.AppContext;
import emo.system.TestWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each of the 17 table styles formats the selected block of the active book as one undoable
 * step, and the Repeat command runs the last one again.
 */
class AutoFormatTest {
    private TestWindow window;
    private AppContext app;
    private ApplicationHost book;
    private DocPage sheet;
    /**
     * Filled only by the recorder installed in setUp, so its size counts the styles applied and
     * index 16 holds the edit of the last style.
     */
    private final List<UndoEdit> recorded = new ArrayList<UndoEdit>();

    @BeforeEach
    void setUp() throws Exception {
        window = TestWindow.open(null);
        window.run(() -> {
            DocumentContext doc = window.app.commandHandler.newDocument(false, 0, null);
            book = doc.getFormat();
            sheet = book.getSheetCount() > 0 ? book.getSheet(0) : book.addSheet("Sheet1");
            for (int r = 0; r < 4; r++) {
                for (int c = 0; c < 4; c++) {
                    // The casts give the ternary a String or a boxed Double rather than an
                    // Integer; for example, cell (2, 3) holds 6.0 and cell (0, 2) holds "h".
                    sheet.setCellValue(r, c, r == 0 || c == 0 ? "h" : (Object) (double) (r * c));
                }
            }
            // The selection spans rows 0-3 and columns 0-3, the same 16 cells filled above.
            Vector block = new Vector();
            block.add(new DrawObject(0, 0, 3, 3));
            book.setSelection(block);
            // The recorder keeps every edit and answers false to undo and redo, so the test undoes
            // an edit by calling it directly.
            book.setEditRecorder(new ApplicationHost.EditRecorder() {
                public void record(ApplicationHost b, UndoEdit edit, String name) {
                    recorded.add(edit);
                }

                public boolean undo(ApplicationHost b, int steps) {
                    return false;
                }

                public boolean redo(ApplicationHost b, int steps) {
                    return false;
                }
            });
            app = new AppContext(window.app, null);
        });
    }

    @AfterEach
    void tearDown() throws Exception {
        window.close();
    }

    @Test
    void everyStyleFormatsTheBlockAsOneStepThatUndoesAndRepeats() {
        AutoFormat autoFormat = new AutoFormat();
        for (int style = 0; style < 17; style++) {
            for (int r = 0; r < 4; r++) {
                for (int c = 0; c < 4; c++) {
                    // Formats are cleared before each style, so the check below can pass only on
                    // formats that this style applied.
                    sheet.setCellFormat(r, c, null);
                }
            }
            autoFormat.applyOptions(app, new StyleOptions(style));
            // After style s the list must hold s + 1 edits, so a style that records nothing, or
            // records several edits, fails here.
            assertEquals(style + 1, recorded.size());
            boolean formatted = false;
            // The outer loop stops once a formatted cell is found, but the inner loop still
            // finishes its row.
            for (int r = 0; r < 4 && !formatted; r++) {
                for (int c = 0; c < 4; c++) {
                    formatted |= sheet.getCellFormat(r, c) != null;
                }
            }
            assertTrue(formatted, "style " + style);
        }
        CellFormat header = sheet.getCellFormat(0, 0);
        assertNotNull(header);
        // Undoing edit 16, the seventeenth style, must leave cell (0, 0) unformatted, which shows
        // that this one edit set it over the cleared block.
        recorded.get(16).undo();
        assertNull(sheet.getCellFormat(0, 0));
        // Repeating the last style goes through the recorder again, so the count rises from 17 to
        // 18 and the header format returns.
        assertTrue(book.repeatLast());
        assertEquals(18, recorded.size());
        assertNotNull(sheet.getCellFormat(0, 0));
    }
}
