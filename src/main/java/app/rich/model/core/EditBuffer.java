package app.rich.model.core;

import emo.doors.table.EditLog;
import emo.doors.table.UndoEdit;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoableEdit;

/**
 * Keeps the text edits made in the texts of drawing objects while a recording runs, so that a
 * drawing edit takes them into its own undo step. Recordings are kept in numbered slots.
 */
public class EditBuffer implements UndoableEditListener {
    private final EditLog[] slots = new EditLog[4];

    /** Starts a new recording in the slot; what the slot held is dropped. */
    public void startRecording(int slot) {
        slots[slot] = new EditLog();
    }

    /** Ends the recording of the slot and hands out what it holds; null when nothing was edited. */
    public EditLog getRecordedEdit(int slot) {
        EditLog log = slots[slot];
        slots[slot] = null;
        if (log == null || log.isEmpty()) {
            return null;
        }
        log.end();
        return log;
    }

    /** Drops the recording of the slot. */
    public void cancel(int slot) {
        slots[slot] = null;
    }

    public boolean isRecording() {
        for (EditLog log : slots) {
            if (log != null) {
                return true;
            }
        }
        return false;
    }

    /** Adds an edit to every running recording. */
    public void record(UndoEdit edit) {
        for (EditLog log : slots) {
            if (log != null) {
                log.addEdit(edit);
            }
        }
    }

    @Override
    public void undoableEditHappened(UndoableEditEvent e) {
        if (isRecording()) {
            record(new TextEdit(e.getEdit()));
        }
    }

    /** A text edit of a story as an undo record. */
    private static final class TextEdit extends UndoEdit {
        private final UndoableEdit edit;

        TextEdit(UndoableEdit edit) {
            this.edit = edit;
        }

        @Override
        public boolean undo() {
            if (!super.undo() || !edit.canUndo()) {
                return false;
            }
            edit.undo();
            return true;
        }

        @Override
        public boolean redo() {
            if (!super.redo() || !edit.canRedo()) {
                return false;
            }
            edit.redo();
            return true;
        }
    }
}
