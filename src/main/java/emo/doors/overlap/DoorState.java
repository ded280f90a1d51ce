package emo.doors.overlap;

import app.spreadsheet.objects.doors.model.DoorSpec;

/**
 * What a door was made from (its spec) and the record last written for it on its sheet; a door
 * whose record is out of date has none.
 */
public class DoorState {
    private final DoorSpec data;
    private Object[] snapshot;

    public DoorState(DoorSpec data) {
        this.data = data;
    }

    public DoorSpec getData() {
        return data;
    }

    Object[] getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(Object[] snapshot) {
        this.snapshot = snapshot;
    }
}
