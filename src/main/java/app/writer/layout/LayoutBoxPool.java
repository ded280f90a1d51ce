package app.writer.layout;

import app.core.model.geom.LayoutBox;

/**
 * Hands out layout boxes for short use.
 */
public final class LayoutBoxPool {
    private LayoutBoxPool() {
    }

    public static LayoutBox obtain() {
        return LayoutBox.obtain();
    }
}
