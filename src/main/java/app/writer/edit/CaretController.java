package app.writer.edit;

import app.core.model.geom.LayoutBox;

/**
 * A caret that can say where an offset is drawn.
 */
public interface CaretController {
    /** The component offsets are drawn in. */
    Object getPageView();

    /** Fills the box with where the offset is drawn in the page view and returns it. */
    LayoutBox modelToView(long offset, Object pageView, LayoutBox box);
}
