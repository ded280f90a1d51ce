package app.base.edit;

import app.document.model.DocumentModel;

import emo.doors.table.EditLog;
import emo.doors.table.EditRecord;
import emo.doors.table.UndoEdit;
import emo.system.AppWindow;

import java.util.Vector;

/**
 * The undo history of a window. edits holds the recorded steps, oldest first; the first position
 * of them are done and can be undone, the rest were undone and can be redone. The edits of one
 * user action gather in currentEdit until the action is applied. With multiDocument the history
 * spans all documents of the window and each step names the document it belongs to.
 */
public class ResourceLoader {
    protected final AppWindow owner;
    protected final Vector edits = new Vector();
    protected int position;
    protected boolean multiDocument;
    /** Edits gathered in currentEdit since the action began. */
    protected int pendingCount;
    protected EditLog currentEdit;
    /** Nesting of open batches; while one is open the undo state is not refreshed. */
    protected int batchLevel;
    private final int kind;
    private final int limit;
    private boolean recording = true;

    /**
     * kind tells whose history it is (0 the window's); limit is the number of steps kept, 0 for
     * no limit.
     */
    public ResourceLoader(AppWindow owner, int kind, int limit) {
        this.owner = owner;
        this.kind = kind;
        this.limit = limit;
        this.multiDocument = kind == 0;
    }

    public int getKind() {
        return kind;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public void beginBatch() {
        batchLevel++;
    }

    public void endBatch() {
        if (batchLevel > 0) {
            batchLevel--;
        }
    }

    /**
     * Opens the gathering of a user action's edits, named after the items it changes (each
     * name a two-character prefix and the item's name).
     */
    public synchronized void beginEdit(int editKind, String[] names) {
        if (!recording) {
            return;
        }
        EditLog log = new EditLog();
        log.setKind(editKind);
        log.setNames(names);
        currentEdit = log;
        pendingCount = 0;
    }

    /**
     * Adds an edit to the running action; without one the edit becomes a step of its own.
     */
    public synchronized void addEdit(UndoEdit edit) {
        if (!recording || edit == null) {
            return;
        }
        if (currentEdit != null && currentEdit.isInProgress()) {
            currentEdit.addEdit(edit);
            pendingCount++;
        } else if (edit instanceof EditRecord) {
            push((EditRecord) edit);
        } else {
            EditLog log = new EditLog();
            log.addEdit(edit);
            log.end();
            push(log);
        }
    }

    /**
     * Ends the running action and records it as one step. name is the text the Undo command
     * shows for it.
     */
    public void applyCurrent(String name) {
        if (currentEdit != null) {
            currentEdit.end();
            if (!currentEdit.isEmpty()) {
                push(currentEdit);
            }
            currentEdit = null;
        }
        pendingCount = 0;
    }

    /**
     * As applyCurrent; info is recorded as the step when no action was running.
     */
    public void finishEdit(String name, String styleName, long time, boolean merge, EditRecord info) {
        if (currentEdit == null && info != null) {
            push(info);
        }
        applyCurrent(name);
    }

    /**
     * A new step drops the steps undone before it and the oldest ones past the limit.
     */
    protected synchronized void push(EditRecord record) {
        while (edits.size() > position) {
            ((EditRecord) edits.remove(edits.size() - 1)).discard();
        }
        edits.add(record);
        position++;
        while (limit > 0 && edits.size() > limit) {
            ((EditRecord) edits.remove(0)).discard();
            position--;
        }
    }

    public synchronized boolean canUndo() {
        return position > 0;
    }

    public synchronized boolean canRedo() {
        return position < edits.size();
    }

    /**
     * The step the next undo takes back, or null.
     */
    protected synchronized EditRecord nextUndoEdit() {
        return position > 0 ? (EditRecord) edits.get(position - 1) : null;
    }

    /**
     * The step the next redo does again, or null.
     */
    protected synchronized EditRecord nextRedoEdit() {
        return position < edits.size() ? (EditRecord) edits.get(position) : null;
    }

    /**
     * Takes back the step, which must be the one nextUndoEdit gives.
     */
    protected synchronized boolean undoEdit(EditRecord record) {
        if (record != nextUndoEdit() || !record.undo()) {
            return false;
        }
        position--;
        return true;
    }

    protected synchronized boolean redoEdit(EditRecord record) {
        if (record != nextRedoEdit() || !record.redo()) {
            return false;
        }
        position++;
        return true;
    }

    public synchronized boolean undo() {
        EditRecord record = nextUndoEdit();
        return record != null && undoEdit(record);
    }

    public synchronized boolean redo() {
        EditRecord record = nextRedoEdit();
        return record != null && redoEdit(record);
    }

    /**
     * Drops every step.
     */
    public synchronized void reset() {
        for (Object e : edits) {
            ((EditRecord) e).discard();
        }
        edits.clear();
        position = 0;
        currentEdit = null;
        pendingCount = 0;
    }

    /**
     * Drops the steps that name the item.
     */
    public synchronized void removeByName(String name) {
        for (int i = edits.size() - 1; i >= 0; --i) {
            String[] names = ((EditRecord) edits.get(i)).getNames();
            if (names == null) {
                continue;
            }
            for (String n : names) {
                if (n.substring(2).equals(name)) {
                    ((EditRecord) edits.remove(i)).discard();
                    if (i < position) {
                        position--;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Drops the steps naming the item as the given kind of item.
     */
    public synchronized void removeSilently(String name, int type) {
        String full = (char) type + name;
        for (int i = edits.size() - 1; i >= 0; --i) {
            String[] names = ((EditRecord) edits.get(i)).getNames();
            if (names == null) {
                continue;
            }
            for (String n : names) {
                if (n.substring(1).equals(full)) {
                    ((EditRecord) edits.remove(i)).discard();
                    if (i < position) {
                        position--;
                    }
                    break;
                }
            }
        }
    }

    /**
     * A document asks that the steps naming one of its items go, as the item is removed.
     */
    public void onRemoveRequest(DocumentModel document, String name, int type) {
        removeSilently(name, type);
    }

    public synchronized int getStepCount() {
        return edits.size();
    }

    public synchronized int getPosition() {
        return position;
    }
}
