package app.ribbon.layout;

import app.core.model.geom.LayoutBox;

/**
 * A laid-out area that holds text, such as a page's body or a table cell.
 */
public interface LayoutContainer {

    /**
     * Puts the area's place and size into box.
     */
    void fillBounds(LayoutBox box);
}
