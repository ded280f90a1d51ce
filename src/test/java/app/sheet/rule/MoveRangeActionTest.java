/*
 * Builds a two-sheet book without a window and moves a 2 by 2 block within the first sheet and
 * then on to the second, checking each MoveRangeAction's undo and redo. Undoing the move across
 * sheets must also restore the selection to the source block. The move within the first sheet is
 * undone after the second sheet is made active, so it must act on its own sheet whichever sheet is
 * active.
 */
package app.sheet.rule;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import app.core.model.ApplicationHost;
import app.view.page.DocPage;

import emo.doors.DrawObject;

import org.junit.jupiter.api.Test;

/**
 * A block moved within a sheet or to another sheet is undone and redone by its MoveRangeAction,
 * whichever sheet is active.
 */
class MoveRangeActionTest {
    @Test
    void moveIsUndoneAndRedone() {
        ApplicationHost book = new ApplicationHost("Book1");
        DocPage first = book.addSheet("Sheet1");
        DocPage second = book.addSheet("Sheet2");
        first.setCellValue(0, 0, "a");
        first.setCellValue(1, 1, 2.0);
        // The block at rows 0-1, columns 0-1 is moved to (4, 4), so "a" lands at (4, 4) and 2.0 at
        // (5, 5).
        MoveRangeAction within = SheetRangeMover.moveRange(book, 0, 0, new DrawObject(0, 0, 1, 1), 4, 4);
        assertEquals("a", first.getCellValue(4, 4));
        assertNull(first.getCellValue(0, 0));
        // The block, now at rows 4-5, is moved from sheet 0 to the origin of sheet 1, so 2.0 ends
        // up at (1, 1) of the second sheet.
        MoveRangeAction across = SheetRangeMover.moveRange(book, 0, 1, new DrawObject(4, 4, 5, 5), 0, 0);
        assertEquals(2.0, second.getCellValue(1, 1));
        assertNull(first.getCellValue(5, 5));
        across.undo();
        assertEquals(2.0, first.getCellValue(5, 5));
        assertNull(second.getCellValue(1, 1));
        assertEquals(new DrawObject(4, 4, 5, 5), book.getSelections().get(0));
        book.setActiveSheet(1);
        within.undo();
        assertEquals("a", first.getCellValue(0, 0));
        // Redo runs in the order of the first moves: "a" returns to (4, 4) and then moves on to
        // (0, 0) of the second sheet.
        within.redo();
        across.redo();
        assertEquals("a", second.getCellValue(0, 0));
    }
}
