package app.editor;

import java.awt.Color;
import java.awt.image.BufferedImage;

/**
 * Colour arithmetic for fills.
 */
public final class ColorUtil {
    private ColorUtil() {
    }

    public static Color fromRGB(int argb) {
        return ListBuilder.fromArgb(argb);
    }

    /** The colour with a transparency in percent (0 opaque, 100 clear). */
    public static Color withTransparency(Color c, int transparency) {
        if (c == null) {
            return null;
        }
        int alpha = Math.round(255 * (100 - Math.max(0, Math.min(100, transparency))) / 100f);
        return ListBuilder.rgba(c.getRed(), c.getGreen(), c.getBlue(), alpha);
    }

    /** Lighter for a positive amount (0 to 1 towards white), darker for a negative one. */
    public static Color adjustBrightness(Color c, float amount) {
        if (c == null) {
            return null;
        }
        float a = Math.max(-1f, Math.min(1f, amount));
        int[] rgb = {c.getRed(), c.getGreen(), c.getBlue()};
        for (int i = 0; i < 3; i++) {
            rgb[i] = Math.round(a >= 0 ? rgb[i] + (255 - rgb[i]) * a : rgb[i] * (1 + a));
        }
        return ListBuilder.rgba(rgb[0], rgb[1], rgb[2], c.getAlpha());
    }

    /** The mean colour of an image's pixels. */
    public static Color averageColor(BufferedImage image) {
        long r = 0;
        long g = 0;
        long b = 0;
        int n = Math.max(1, image.getWidth() * image.getHeight());
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int p = image.getRGB(x, y);
                r += (p >> 16) & 255;
                g += (p >> 8) & 255;
                b += p & 255;
            }
        }
        return ListBuilder.rgb((int) (r / n), (int) (g / n), (int) (b / n));
    }

    /** The colour as six hex digits rrggbb, as DrawingML writes it. */
    public static String toHex(Color c) {
        return String.format("%06X", c.getRGB() & 0xffffff);
    }
}
