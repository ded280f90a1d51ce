package app.layout.region.transfer;

import app.core.model.ApplicationHost;
import app.sheet.core.render.RenderUtil;
import app.sheet.rule.SheetRangeMover;

import emo.doors.DrawObject;

/**
 * Moves a block of cells from the active sheet of one book to the active sheet of another (or
 * the same) book; the block it leaves is empty. Rows and columns are 0-based. Within one book the
 * move is the book's own block move, one step of its undo history.
 */
public class RangeCutter {

    private RangeCutter() {
    }

    public static void cut(int fromRow, int fromColumn, int rows, int columns, int toRow, int toColumn,
            ApplicationHost fromBook, ApplicationHost toBook) {
        if (toBook == fromBook) {
            int sheet = fromBook.indexOf(fromBook.getActiveSheet());
            DrawObject block = new DrawObject(fromRow, fromColumn, fromRow + rows - 1, fromColumn + columns - 1);
            fromBook.recordEdit(SheetRangeMover.moveRange(fromBook, sheet, sheet, block, toRow, toColumn), SheetRangeMover.MOVE_RANGE);
        } else {
            fromBook.getActiveSheet().moveBlock(toBook.getActiveSheet(), fromRow, fromColumn, rows, columns, toRow,
                    toColumn);
        }
        RenderUtil.refreshBook(fromBook);
        if (toBook != fromBook) {
            RenderUtil.refreshBook(toBook);
        }
    }
}
