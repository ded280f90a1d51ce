package app.jalsalio.edit;

import app.model.shape.BaseShape;

import emo.doors.table.UndoEdit;
import emo.interfaces.graphics.ISolidObject;

/**
 * Undo records of a diagram object that becomes a plain drawing object.
 */
public final class ShapeAction {
    private ShapeAction() {
    }

    /**
     * Keeps the object as it is now, to be put back on undo, and gives it the object id it goes
     * on under.
     */
    public static UndoEdit createAction(ISolidObject object, int objectId) {
        UndoEdit edit = new BaseShape.StateEdit(object);
        object.setObjectID(objectId);
        return edit;
    }
}
