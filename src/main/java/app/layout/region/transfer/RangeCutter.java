package app.layout.region.transfer;

import app.core.model.ApplicationHost;
import app.sheet.core.render.RenderUtil;
import app.sheet.rule.SheetRangeMover;

import emo.doors.DrawObject;

/**
 * Moves a block of cells from sheet fromSheet of one book to sheet toSheet of another (or the
 * same) book; the block it leaves is empty. Rows and columns are 0-based. Within one book the
 * move is the book's own block move, one step of its undo history.
 */
public class RangeCutter {

    private RangeCutter() {
    }

    public static void cut(int fromRow, int fromColumn, int rows, int columns, int toRow, int toColumn,
            ApplicationHost fromBook, ApplicationHost toBook, int fromSheet, int toSheet) {
        if (toBook == fromBook) {
            DrawObject block = new DrawObject(fromRow, fromColumn, fromRow + rows - 1, fromColumn + columns - 1);
            fromBook.recordEdit(SheetRangeMover.moveRange(fromBook, fromSheet, toSheet, block, toRow, toColumn), SheetRangeMover.MOVE_RANGE);
        } else {
            fromBook.getSheet(fromSheet).moveBlock(toBook.getSheet(toSheet), fromRow, fromColumn, rows, columns, toRow,
                    toColumn);
        }
        RenderUtil.refreshBook(fromBook);
        if (toBook != fromBook) {
            RenderUtil.refreshBook(toBook);
        }
    }
}
