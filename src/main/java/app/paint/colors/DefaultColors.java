/*
 * Holds fixed colour tables for the colour menus as static arrays. primary has thirty entries and
 * secondary fifteen, so both fit rows of fifteen.
 */
package app.paint.colors;

import java.awt.Color;

/**
 * The colours the colour menus offer: the standard colours (fifteen a row, hues then their dark
 * shades) and the greys.
 */
public final class DefaultColors {
    /**
     * Private so that no instance is made; only the static arrays are used.
     */
    private DefaultColors() {
    }

    /**
     * Entry i and entry i + 15 pair a hue with its darker shade, e.g. 0 is (255, 0, 0) and 15 is
     * (128, 0, 0), 14 is (255, 0, 255) and 29 is (128, 0, 128).
     */
    public static final Color[] primary = {
        new Color(255, 0, 0), new Color(255, 102, 0), new Color(255, 153, 0), new Color(255, 204, 0),
        new Color(255, 255, 0), new Color(153, 204, 0), new Color(0, 176, 80), new Color(0, 153, 102),
        new Color(0, 204, 204), new Color(0, 176, 240), new Color(0, 112, 192), new Color(0, 32, 96),
        new Color(112, 48, 160), new Color(204, 0, 153), new Color(255, 0, 255),
        new Color(128, 0, 0), new Color(153, 51, 0), new Color(153, 102, 0), new Color(128, 96, 0),
        new Color(128, 128, 0), new Color(76, 102, 0), new Color(0, 88, 40), new Color(0, 76, 51),
        new Color(0, 102, 102), new Color(0, 88, 120), new Color(0, 56, 96), new Color(0, 16, 48),
        new Color(56, 24, 80), new Color(102, 0, 76), new Color(128, 0, 128)
    };

    /**
     * Lightness drops as the index grows: 0 is white, 1 is (242, 242, 242), down to 13 at (13, 13,
     * 13) and 14 black.
     */
    public static final Color[] secondary = {
        Color.white, new Color(242, 242, 242), new Color(217, 217, 217), new Color(191, 191, 191),
        new Color(166, 166, 166), new Color(140, 140, 140), new Color(128, 128, 128), new Color(115, 115, 115),
        new Color(89, 89, 89), new Color(64, 64, 64), new Color(51, 51, 51), new Color(38, 38, 38),
        new Color(25, 25, 25), new Color(13, 13, 13), Color.black
    };
}
