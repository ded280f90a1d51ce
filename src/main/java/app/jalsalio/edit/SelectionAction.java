package app.jalsalio.edit;

import app.model.shape.BaseShape;

import emo.doors.table.UndoEdit;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;

/**
 * Undo record of a selection that passed from some objects to the one that replaced them (a
 * group): undo selects the objects again, redo the replacement.
 */
public class SelectionAction extends UndoEdit {
    private final ISolidObject replacement;
    private final ISolidObject[] objects;

    public SelectionAction(ISolidObject replacement, ISolidObject[] objects) {
        this.replacement = replacement;
        this.objects = objects;
    }

    @Override
    public boolean undo() {
        if (!super.undo()) {
            return false;
        }
        select(objects);
        return true;
    }

    @Override
    public boolean redo() {
        if (!super.redo()) {
            return false;
        }
        select(new ISolidObject[] {replacement});
        return true;
    }

    private void select(ISolidObject[] chosen) {
        IShapeMediator mediator = objects.length > 0 && objects[0] instanceof BaseShape
                ? ((BaseShape) objects[0]).getMediator() : null;
        if (mediator == null) {
            return;
        }
        mediator.deSelectAll(false);
        for (int i = 0; i < chosen.length; i++) {
            mediator.select(chosen[i], false, false, i == chosen.length - 1);
        }
    }
}
