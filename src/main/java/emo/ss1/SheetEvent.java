package emo.ss1;

import app.view.page.DocPage;
import emo.doors.DrawObject;

/**
 * A change of sheet structure sent to the sheet's listeners. Types: 2 rows inserted, 3 rows
 * deleted, 4 columns inserted, 5 columns deleted, 6 cells inserted shifting down, 7 cells
 * deleted shifting up, 8 cells inserted shifting right, 9 cells deleted shifting left, 10 the
 * cells of the ranges taken away, 14 the ranges of the peer sheets copied to the ranges of the
 * sheets, 15 a block moved, 29 sheet copied to sheets[0], 30 sheet closed.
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
    public static final int CLEAR_CELLS = 10;
    public static final int COPY_SHEET = 29;
    public static final int CLOSE_SHEET = 30;

    private final int type;
    private final DocPage[] sheets;
    private final DrawObject[] ranges;
    private final DocPage[] peerSheets;
    private final DrawObject[] peerRanges;
    private final Object source;
    private boolean consumed;

    public SheetEvent(int type, DocPage[] sheets, DrawObject[] ranges) {
        this(type, sheets, ranges, null, null, null);
    }

    /**
     * An event between two places (a copy or a move): the peer sheets and ranges are the other
     * end, source what the change was made from.
     */
    public SheetEvent(int type, DocPage[] sheets, DrawObject[] ranges, DocPage[] peerSheets, DrawObject[] peerRanges, Object source) {
        this.type = type;
        this.sheets = sheets;
        this.ranges = ranges;
        this.peerSheets = peerSheets;
        this.peerRanges = peerRanges;
        this.source = source;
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

    public DocPage[] getPeerSheets() {
        return peerSheets;
    }

    public DrawObject[] getPeerRanges() {
        return peerRanges;
    }

    public Object getSource() {
        return source;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public void consume() {
        consumed = true;
    }
}
