/*
 * Ties a macro-side wrap object to one shape handle, kept with the application and the parent that
 * handed it out.
 */
package vba.word;

import app.drop.ShapeHandle;

import vba.office.OfficeBaseImpl;

/**
 * How text wraps around a shape.
 */
public class WrapFormat extends OfficeBaseImpl {

    private final ShapeHandle shape;

    public WrapFormat(Application application, Object parent, ShapeHandle shape) {
        super(application, parent);
        this.shape = shape;
    }
}
