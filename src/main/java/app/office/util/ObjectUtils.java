package app.office.util;

import app.model.shape.BaseShape;

import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;

/** Helpers for shapes read from a file. */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    /** Gives the shape the mediator of the page it is read for (layout), when there is one. */
    public static void bindLayout(ISolidObject shape, Object layout) {
        if (layout instanceof IShapeMediator && shape instanceof BaseShape) {
            ((BaseShape) shape).setShapeMediator((IShapeMediator) layout);
        }
    }
}
