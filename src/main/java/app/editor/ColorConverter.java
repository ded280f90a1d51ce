package app.editor;

import java.awt.Color;

/**
 * Turns colours stored as ints (ARGB, as Color.getRGB gives them) back into colours.
 */
public final class ColorConverter {
    private ColorConverter() {
    }

    public static Color toColor(int argb) {
        return new Color(argb, true);
    }
}
