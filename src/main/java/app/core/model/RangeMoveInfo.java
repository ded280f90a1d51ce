package app.core.model;

import emo.doors.DrawObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What a range move did: its type ("移动范围" for a block, "移动电子表格文档" for a whole sheet),
 * the sheet the block went to, the sheet it came from (-1 for the same sheet), the block before
 * and after, the data sent with the move's book event, and the cells the move replaced or rewrote
 * as they were before it (each {sheet, row, column, value, format}).
 */
public class RangeMoveInfo {
    private final String type;
    private final int sheetIndex;
    private final int otherSheetIndex;
    private final DrawObject oldRange;
    private final DrawObject newRange;
    private final Object eventData;
    private final List<Object[]> before = new ArrayList<Object[]>();

    public RangeMoveInfo(String type, int sheetIndex, int otherSheetIndex, DrawObject oldRange, DrawObject newRange, Object eventData) {
        this.type = type;
        this.sheetIndex = sheetIndex;
        this.otherSheetIndex = otherSheetIndex;
        this.oldRange = oldRange;
        this.newRange = newRange;
        this.eventData = eventData;
    }

    public String getType() {
        return type;
    }

    public int getSheetIndex() {
        return sheetIndex;
    }

    public int getOtherSheetIndex() {
        return otherSheetIndex;
    }

    public DrawObject getOldRange() {
        return oldRange;
    }

    public DrawObject getNewRange() {
        return newRange;
    }

    public Object getEventData() {
        return eventData;
    }

    public List<Object[]> getBefore() {
        return before;
    }
}
