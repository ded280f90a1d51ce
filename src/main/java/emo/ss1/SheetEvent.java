package emo.ss1;

import app.view.page.DocPage;
import emo.doors.DrawObject;

/**
 * A change of sheet structure sent to the sheet's listeners. Types: 2 rows inserted, 3 rows
 * deleted, 4 columns inserted, 5 columns deleted, 6 cells inserted shifting down, 7 cells
 * deleted shifting up, 8 cells inserted shifting right, 9 cells deleted shifting left, 29 sheet
 * copied to sheets[0], 30 sheet closed.
 */
public class SheetEvent {
    public static final int INSERT_ROWS = 2;
    public static final int DELETE_ROWS = 3;
    public static final int INSERT_COLUMNS = 4;
    public static final int DELETE_COLUMNS = 5;
    public static final int INSERT_CELLS_DOWN = 6;
    public static final int DELETE_CELLS_UP = 7;
    public static final int INSERT_CELLS_RIGHT = 8;
    public static final int DELETE_CELLS_LEFT = 9;
    public static final int COPY_SHEET = 29;
    public static final int CLOSE_SHEET = 30;

    private final int type;
    private final DocPage[] sheets;
    private final DrawObject[] ranges;
    private boolean consumed;

    public SheetEvent(int type, DocPage[] sheets, DrawObject[] ranges) {
        this.type = type;
        this.sheets = sheets;
        this.ranges = ranges;
    }

    public int getType() {
        return type;
    }

    public DocPage[] getSheets() {
        return sheets;
    }

    public DrawObject[] getRanges() {
        return ranges;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public void consume() {
        consumed = true;
    }
}
