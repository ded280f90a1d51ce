package app.dialog.border;

import java.awt.BasicStroke;

/**
 * How a border line style is drawn: one stroke per line of the style (two for a double line),
 * each at its vertical offset from the top of the style, and the height the lines take.
 */
class PatternStroke {
    private final BasicStroke[] strokes;
    private final float[] offsets;
    private final int height;

    PatternStroke(BasicStroke[] strokes, float[] offsets, int height) {
        this.strokes = strokes;
        this.offsets = offsets;
        this.height = height;
    }

    BasicStroke[] getStrokes() {
        return strokes;
    }

    /** The offsets of the strokes; the caller may move them, the style keeps its own. */
    float[] getOffsets() {
        return offsets;
    }

    int getHeight() {
        return height;
    }
}
