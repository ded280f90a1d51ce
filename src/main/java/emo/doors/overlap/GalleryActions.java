package emo.doors.overlap;

import app.view.page.DocPage;

import emo.doors.DrawObject;
import emo.doors.table.UndoEdit;

/**
 * A door laid out on a sheet. Its ranges are relative to its anchor cell; the sheet keeps it as a
 * record that attach writes.
 */
public interface GalleryActions {
    DocPage getSheet();

    /**
     * Keeps the door on the sheet and returns the id of its record there.
     */
    int attach(DocPage sheet);

    void detach(DocPage sheet);

    /**
     * A copy of the door for the sheet, not attached yet.
     */
    GalleryActions copyTo(DocPage sheet);

    /**
     * Moves the anchor; with record, returns the undo edit of the move, else null.
     */
    UndoEdit moveBy(int rows, int cols, boolean record);

    void dispose();

    DrawObject getAnchor();

    DrawObject getMainRange();

    DrawObject getLeftRange();

    DrawObject getRightRange();

    DrawObject getTailRange();

    /**
     * The marks: {field, row, column} each, the row and column relative to the anchor.
     */
    int[][] getMarks();
}
