package emo.dialog.texture;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * A gradient with any number of colour stops; the stop kinds, offset and count the gradient
 * editor keeps ride along with it.
 */
public class MultiStopPaint extends GradientFillPaint {
    private final int[] stops;
    private final int offset;
    private final int count;

    public MultiStopPaint(int style, Rectangle bounds, float[] positions, Color[] colors, int[] stops, boolean useTexture, boolean direct, int offset, int count) {
        super(style, 0, bounds, positions, colors, useTexture, direct);
        this.stops = stops == null ? new int[0] : stops.clone();
        this.offset = offset;
        this.count = count;
    }

    public int[] getStops() {
        return stops.clone();
    }

    public int getOffset() {
        return offset;
    }

    public int getCount() {
        return count;
    }
}
