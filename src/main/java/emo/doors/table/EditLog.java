package emo.doors.table;

import java.util.Vector;

/**
 * A group of edits undone and redone as one step. Edits are added until end is called; undo
 * runs them last to first and redo first to last. A null edit is ignored.
 */
public class EditLog extends EditRecord {
    protected Vector<UndoEdit> edits = new Vector<UndoEdit>();
    private boolean inProgress = true;

    public void addEdit(UndoEdit edit) {
        if (edit != null && inProgress) {
            edits.add(edit);
        }
    }

    /**
     * Closes the group: later addEdit calls are ignored.
     */
    public void end() {
        inProgress = false;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public boolean isEmpty() {
        return edits.isEmpty();
    }

    public int size() {
        return edits.size();
    }

    @Override
    public boolean undo() {
        if (!super.undo()) {
            return false;
        }
        for (int i = edits.size() - 1; i >= 0; i--) {
            edits.get(i).undo();
        }
        return true;
    }

    @Override
    public boolean redo() {
        if (!super.redo()) {
            return false;
        }
        for (int i = 0; i < edits.size(); i++) {
            edits.get(i).redo();
        }
        return true;
    }

    @Override
    public void die() {
        for (int i = edits.size() - 1; i >= 0; i--) {
            edits.get(i).die();
        }
        super.die();
    }
}
