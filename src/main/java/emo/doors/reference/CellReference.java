package emo.doors.reference;

import app.core.model.ApplicationHost;

import emo.doors.DrawObject;

/**
 * A block of cells of a sheet named by the sheet's id, so it stays right when sheets are moved.
 */
public class CellReference extends DrawObject {
    private int sheetId;

    public CellReference(int sheetId, int startRow, int startColumn, int endRow, int endColumn) {
        super(startRow, startColumn, endRow, endColumn);
        this.sheetId = sheetId;
    }

    public void setSheetId(int sheetId) {
        this.sheetId = sheetId;
    }

    /**
     * The place in the book of the sheet the block is on, -1 when it is not in the book.
     */
    public int getSheetIndex(ApplicationHost book) {
        for (int i = 0; i < book.getSheetCount(); i++) {
            if (book.getSheet(i).getSheetId() == sheetId) {
                return i;
            }
        }
        return -1;
    }
}
