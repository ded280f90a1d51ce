package emo.doors.table;

/**
 * Base of every undoable edit. undo and redo only move the edit between its done and undone
 * states and answer whether the move was allowed; subclasses call them first and then change
 * their model. An edit that has died can do neither.
 */
public class UndoEdit {
    private boolean done = true;
    private boolean alive = true;

    /**
     * What a copy is made for, from the flags word the copying code passes (its low two bits); 3
     * is a copy kept by an undo edit, which keeps every value of the original.
     */
    public static int getMode(int flags) {
        return flags & 3;
    }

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
