package app.drop;

import emo.interfaces.graphics.ISolidObject;

/**
 * A view holding objects dropped or embedded in it, which redraws the area of given objects.
 */
public interface DropView {

    /** Redraws the objects' areas; now paints at once instead of queueing the repaint. */
    void repaint(ISolidObject[] objects, boolean now);
}
