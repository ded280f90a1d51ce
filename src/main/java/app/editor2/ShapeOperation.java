package app.editor2;

import app.model.shape.BaseShape;

import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;

/**
 * Undo record of an operation on some drawing objects: it keeps their state as it is before the
 * operation and puts it back on undo; afterwards it tells the mediator the objects changed.
 */
public class ShapeOperation extends BaseShape.StateEdit {

    private final IShapeMediator mediator;

    private final ISolidObject[] objects;

    private final boolean notify;

    /**
     * @param kind what the operation does to the objects; every kind keeps their whole state.
     * @param notify true to tell the mediator about the objects after undo and redo.
     */
    public ShapeOperation(IShapeMediator mediator, ISolidObject[] objects, int kind, boolean notify) {
        super(objects);
        this.mediator = mediator;
        this.objects = objects;
        this.notify = notify;
    }

    @Override
    protected void restored(BaseShape[] shapes) {
        if (notify && mediator != null && objects != null) {
            mediator.fireChangeEvent(objects, 0);
        }
    }
}
