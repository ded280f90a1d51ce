package app.jalsalio.layout.common;

import app.model.shape.JalsaLioShape;

import emo.interfaces.graphics.ISolidObject;

/** Measures of diagram nodes that follow the size of their text. */
public final class JalsaLioMetrics {

    private JalsaLioMetrics() {
    }

    /**
     * @return the text padding of a node whose text has the font size given, in points: left,
     *         right, top and bottom; a fifth of the size at the sides, a tenth above and below.
     */
    public static float[] getPadding(JalsaLioShape diagram, ISolidObject node, int fontSize) {
        float side = fontSize * 0.2f;
        float edge = fontSize * 0.1f;
        return new float[]{side, side, edge, edge};
    }
}
