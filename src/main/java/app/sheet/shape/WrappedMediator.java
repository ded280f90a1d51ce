package app.sheet.shape;

import emo.interfaces.graphics.IShapeMediator;

/** A shape mediator that stands in front of another one and hands the shape work on to it. */
public interface WrappedMediator extends IShapeMediator {

    /** @return the mediator the shapes are made and kept in. */
    IShapeMediator unwrap();
}
