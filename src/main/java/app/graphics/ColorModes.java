package app.graphics;

import app.editor.ListBuilder;

import java.awt.Color;
import java.awt.image.BufferedImage;

/**
 * Colours and images turned grey or black and white for printing and previews.
 */
public final class ColorModes {
    private ColorModes() {
    }

    private static int luminance(int r, int g, int b) {
        return (int) Math.round(0.299 * r + 0.587 * g + 0.114 * b);
    }

    public static Color grayscale(Color c) {
        int l = luminance(c.getRed(), c.getGreen(), c.getBlue());
        return ListBuilder.rgba(l, l, l, c.getAlpha());
    }

    /** Black for dark colours, white for light ones. */
    public static Color blackAndWhite(Color c) {
        int v = luminance(c.getRed(), c.getGreen(), c.getBlue()) < 128 ? 0 : 255;
        return ListBuilder.rgba(v, v, v, c.getAlpha());
    }

    /** Draws the image into the target in grey (keeping alpha when asked) and returns the target. */
    public static BufferedImage toGrayscale(BufferedImage source, BufferedImage target, boolean keepAlpha) {
        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = 0; x < source.getWidth(); x++) {
                int p = source.getRGB(x, y);
                int l = luminance((p >> 16) & 255, (p >> 8) & 255, p & 255);
                int a = keepAlpha ? (p >>> 24) : 255;
                target.setRGB(x, y, (a << 24) | (l << 16) | (l << 8) | l);
            }
        }
        return target;
    }
}
