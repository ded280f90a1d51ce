/*
 * Lays out text documents in a test window and checks where the view places the caret. One test
 * inserts a 2 by 2 table and compares the caret rectangles of its cells; the other wraps a long
 * line that ends in a soft break. Model changes and reads both run through w.run, and results
 * leave the lambdas through one-element arrays because a lambda cannot assign a local variable.
 */
package app.document.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.core.layout.table.TableBlock;
import emo.system.AppContext;
import emo.system.TestWindow;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The views of a text document in its window: a table shows as a grid of cells, a line wraps within the view. */
class SectionViewTest {

    @Test
    void aTablesCellsStandSideBySideInRows() throws Exception {
        TestWindow w = TestWindow.open(null);
        try {
            w.run(() -> w.app.commandHandler.newDocument(false, 1, null));
            DocumentView view = AppContext.getActiveView(w.app);
            TableBlock[] table = new TableBlock[1];
            w.run(() -> {
                view.getDocument().insertString(0L, "before\n", null);
                // Offset 7 is just after "before\n", so the table goes in at the start of the
                // second paragraph.
                view.select(7L, 7L);
                // List.of(2, 2) gives two rows and two columns. The returned block supplies each
                // cell's character offset for the later reads.
                table[0] = view.getActionHandler().insertTable(view, view.getShapeSelection(), List.of(2, 2));
                table[0].setCellText(0, 0, "north west");
                table[0].setCellText(0, 1, "north east");
                table[0].setCellText(1, 0, "south west");
            });
            TableBlock t = table[0];
            Rectangle[] cells = new Rectangle[3];
            int[] hit = new int[1];
            w.run(() -> {
                cells[0] = view.getCaretBounds(t.getCharStart(0, 0), true);
                cells[1] = view.getCaretBounds(t.getCharStart(0, 1), true);
                cells[2] = view.getCaretBounds(t.getCharStart(1, 0), true);
                // A point 20 pixels right of and 2 pixels below the second cell's caret is mapped
                // back to a model offset and then to its cell, which must be column 1.
                hit[0] = t.getCellAt(view.viewToModel2D(new Point(cells[1].x + 20, cells[1].y + 2)), view.getDocument()).getColumn();
            });
            assertEquals(cells[0].y, cells[1].y, "the cells of a row stand on one line");
            // 72 is the smallest horizontal distance accepted between the first cell and the
            // second.
            assertTrue(cells[1].x >= cells[0].x + 72, "the second cell stands a column's width to the right: " + cells[0] + " " + cells[1]);
            assertEquals(cells[0].x, cells[2].x, "the second row starts below the first");
            assertTrue(cells[2].y > cells[0].y);
            assertEquals(1, hit[0], "a click on the second cell lands in it");
        } finally {
            w.close();
        }
    }

    @Test
    void aLongLineBeforeASoftBreakWrapsWithinTheViewAndTheBreakEndsItsLine() throws Exception {
        TestWindow w = TestWindow.open(null);
        try {
            w.run(() -> w.app.commandHandler.newDocument(false, 1, null));
            DocumentView view = AppContext.getActiveView(w.app);
            // 24 repeats of the 12-character "quail pipit " make a 288-character line.
            String line = "quail pipit ".repeat(24);
            Rectangle[] at = new Rectangle[3];
            w.run(() -> {
                view.getDocument().insertString(0L, line + "rail snipe", null);
                // The caret is placed at 288, right before "rail snipe", and break kind 6 goes in
                // there.
                view.select((long) line.length(), (long) line.length());
                view.insertBreakAtCaret(6);
                // Offset 287 is the last character of the long line. Offset line.length() + 1 is
                // read as the start of "rail snipe" after the break, and its x is compared with
                // that of offset 0.
                at[0] = view.getCaretBounds(line.length() - 1, true);
                at[1] = view.getCaretBounds(line.length() + 1, true);
                at[2] = view.getCaretBounds(0, true);
            });
            assertTrue(at[0].x < view.getWidth(), "the line wraps within the view: " + at[0] + " in " + view.getWidth());
            assertEquals(at[2].x, at[1].x, "'rail snipe' starts a line");
            assertTrue(at[1].y > at[0].y);
        } finally {
            w.close();
        }
    }
}
