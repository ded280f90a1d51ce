package app.jalsalio.edit;

import emo.doors.table.EditLog;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;

/**
 * One undoable step of drawing work: the edits it is made of, and the selection before and after
 * it, which undo and redo select again.
 */
public class ActionList extends EditLog {

    private final IShapeMediator mediator;

    private final ISolidObject[] before;

    private ISolidObject[] after;

    private final boolean notify;

    public ActionList(IShapeMediator mediator, ISolidObject[] before, ISolidObject[] after) {
        this(mediator, before, after, false);
    }

    /**
     * @param before the objects selected before the step.
     * @param after the objects selected after it; null to set them later.
     * @param notify true to tell the mediator the selected objects changed after undo and redo.
     */
    public ActionList(IShapeMediator mediator, ISolidObject[] before, ISolidObject[] after, boolean notify) {
        this.mediator = mediator;
        this.before = before;
        this.after = after;
        this.notify = notify;
    }

    /** @return the objects selected before the step. */
    public ISolidObject[] getUndoContext() {
        return before;
    }

    /** Sets the objects selected after the step. */
    public void setSelection(ISolidObject[] after) {
        this.after = after;
    }

    @Override
    public boolean undo() {
        if (!super.undo()) {
            return false;
        }
        reselect(before);
        return true;
    }

    @Override
    public boolean redo() {
        if (!super.redo()) {
            return false;
        }
        reselect(after != null ? after : before);
        return true;
    }

    private void reselect(ISolidObject[] objects) {
        if (mediator == null) {
            return;
        }
        mediator.deSelectAll(false);
        if (objects != null) {
            for (ISolidObject o : objects) {
                if (o != null) {
                    mediator.select(o, false, false, false);
                }
            }
            if (notify) {
                mediator.fireChangeEvent(objects, 0);
            }
        }
        if (mediator.getView() != null) {
            mediator.getView().repaint(objects, true);
        }
    }
}
