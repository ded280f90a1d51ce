package app.layout.region.transfer;

import app.core.model.ApplicationHost;
import app.sheet.core.render.RenderUtil;

/**
 * Moves a block of cells from the active sheet of one book to the active sheet of another (or
 * the same) book; the block it leaves is empty. Rows and columns are 0-based.
 */
public class RangeCutter {

    private RangeCutter() {
    }

    public static void cut(int fromRow, int fromColumn, int rows, int columns, int toRow, int toColumn,
            ApplicationHost fromBook, ApplicationHost toBook) {
        fromBook.getActiveSheet().moveBlock(toBook.getActiveSheet(), fromRow, fromColumn, rows, columns, toRow,
                toColumn);
        RenderUtil.refreshBook(fromBook);
        if (toBook != fromBook) {
            RenderUtil.refreshBook(toBook);
        }
    }
}
