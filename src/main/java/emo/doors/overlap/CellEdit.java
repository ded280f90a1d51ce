package emo.doors.overlap;

import app.spreadsheet.objects.doors.model.DoorSpec;

import emo.doors.reference.CellReference;
import emo.doors.table.UndoEdit;

/**
 * Undo edit of the change of a door spec's source range: undo and redo swap the spec's range with
 * the one kept here.
 */
class CellEdit extends UndoEdit {
    private final DoorSpec spec;
    private CellReference other;

    /**
     * @param old the range the spec had, kept apart from the spec's own
     */
    CellEdit(DoorSpec spec, CellReference old) {
        this.spec = spec;
        this.other = old;
    }

    private void swap() {
        CellReference current = spec.getTargetRange();
        spec.setTargetRange(other);
        other = current;
    }

    @Override
    public boolean undo() {
        if (!super.undo()) {
            return false;
        }
        swap();
        return true;
    }

    @Override
    public boolean redo() {
        if (!super.redo()) {
            return false;
        }
        swap();
        return true;
    }
}
