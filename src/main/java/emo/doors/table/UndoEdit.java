package emo.doors.table;

/**
 * Base of every undoable edit. undo and redo only move the edit between its done and undone
 * states and answer whether the move was allowed; subclasses call them first and then change
 * their model. An edit that has died can do neither.
 */
public class UndoEdit {
    private boolean done = true;
    private boolean alive = true;

    public boolean undo() {
        if (!canUndo()) {
            return false;
        }
        done = false;
        return true;
    }

    public boolean redo() {
        if (!canRedo()) {
            return false;
        }
        done = true;
        return true;
    }

    public boolean canUndo() {
        return alive && done;
    }

    public boolean canRedo() {
        return alive && !done;
    }

    /**
     * Releases what the edit holds. It can be neither undone nor redone afterwards.
     */
    public void die() {
        alive = false;
    }
}
