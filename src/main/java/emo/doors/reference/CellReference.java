package emo.doors.reference;

import app.view.page.DocPage;

import emo.doors.DrawObject;

import java.util.List;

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
     * The place in the book's sheet table of the sheet the block is on, -1 when it is not there.
     */
    public int getSheetKey(List<DocPage> sheetTable) {
        for (int i = 0; i < sheetTable.size(); i++) {
            if (sheetTable.get(i).getSheetId() == sheetId) {
                return i;
            }
        }
        return -1;
    }
}
