package app.spreadsheet.objects.doors.model;

import emo.doors.reference.CellReference;

/**
 * What a door is made from: the range of cells it summarises (its target range, which follows
 * those cells when they move). The book keeps the specs of its doors.
 */
public class DoorSpec {
    /** 0 until the book has taken the spec in. */
    public int status;
    private CellReference targetRange;

    public DoorSpec(CellReference targetRange) {
        this.targetRange = targetRange;
    }

    public CellReference getTargetRange() {
        return targetRange;
    }

    public void setTargetRange(CellReference targetRange) {
        this.targetRange = targetRange;
    }
}
