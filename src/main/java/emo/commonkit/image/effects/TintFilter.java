package emo.commonkit.image.effects;

import java.awt.image.BufferedImage;

/**
 * Tints an image: each pixel moves toward the tint colour, kept at its own brightness, by the
 * amount in percent.
 */
public class TintFilter {

    private int red, green, blue;
    private int amount;

    public void setTint(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /**
     * 0 leaves the image as it is, 100 shows it in shades of the tint only.
     */
    public void setAmount(int amount) {
        this.amount = Math.max(0, Math.min(100, amount));
    }

    /**
     * The tinted image, in dst when given.
     */
    public BufferedImage filter(BufferedImage src, BufferedImage dst) {
        if (dst == null) {
            dst = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
        }
        float a = amount / 100f;
        for (int j = 0; j < src.getHeight(); j++) {
            for (int i = 0; i < src.getWidth(); i++) {
                int argb = src.getRGB(i, j);
                int r = argb >> 16 & 255, g = argb >> 8 & 255, b = argb & 255;
                float lum = (0.299f * r + 0.587f * g + 0.114f * b) / 255f;
                r = Math.round(r + (red * lum - r) * a);
                g = Math.round(g + (green * lum - g) * a);
                b = Math.round(b + (blue * lum - b) * a);
                dst.setRGB(i, j, argb & 0xff000000 | r << 16 | g << 8 | b);
            }
        }
        return dst;
    }
}
