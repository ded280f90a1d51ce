package app.editor;

import java.awt.Color;

/**
 * The washed-out colours a disabled or preview fill is drawn with.
 */
public final class ColorFilter {
    private ColorFilter() {
    }

    /** Halfway towards white, keeping the alpha. */
    public static Color apply(Color c) {
        return c == null ? null : ListBuilder.rgba((c.getRed() + 255) / 2, (c.getGreen() + 255) / 2, (c.getBlue() + 255) / 2, c.getAlpha());
    }
}
