package emo.commonkit.image;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Reading, writing and adjusting pictures (the picture format settings of a shape: brightness,
 * contrast, sharpness, saturation, colour temperature, recolouring, transparency).
 */
public class ImageUtil {

    /**
     * The picture in the file; opaque flattens it onto background (white when null), gray makes
     * it grey. null when the file holds no picture Java reads.
     */
    public static BufferedImage loadImage(String path, boolean opaque, Color background, boolean gray) {
        BufferedImage image = read(path);
        if (image == null) {
            return null;
        }
        if (gray) {
            image = recolor(image, null, 0, 0);
        }
        if (opaque) {
            BufferedImage flat = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = flat.createGraphics();
            g.setColor(background == null ? Color.WHITE : background);
            g.fillRect(0, 0, flat.getWidth(), flat.getHeight());
            g.drawImage(image, 0, 0, null);
            g.dispose();
            image = flat;
        }
        return image;
    }

    /**
     * The picture in the file at width x height: mode 1 keeps its proportions (fitted and
     * centred), any other mode stretches it.
     */
    public static BufferedImage loadImage(String path, int width, int height, int mode) {
        BufferedImage image = read(path);
        if (image == null || width <= 0 || height <= 0) {
            return image;
        }
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        if (mode == 1) {
            double f = Math.min((double) width / image.getWidth(), (double) height / image.getHeight());
            int w = Math.max(1, (int) Math.round(image.getWidth() * f));
            int h = Math.max(1, (int) Math.round(image.getHeight() * f));
            g.drawImage(image, (width - w) / 2, (height - h) / 2, w, h, null);
        } else {
            g.drawImage(image, 0, 0, width, height, null);
        }
        g.dispose();
        return out;
    }

    private static BufferedImage read(String path) {
        if (path == null) {
            return null;
        }
        try {
            return ImageIO.read(new File(path));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes the image to the file in the format of its extension (PNG when it has none Java
     * writes); false when it couldn't be written.
     */
    public static boolean write(BufferedImage image, String path) {
        int dot = path.lastIndexOf('.');
        String ext = dot < 0 ? "" : path.substring(dot + 1).toLowerCase();
        return write(image, path, ImageIO.getImageWritersBySuffix(ext).hasNext() ? ext : "png");
    }

    public static boolean write(Image image, String path) {
        return image != null && write(toBuffered(image), path);
    }

    static boolean write(BufferedImage image, String path, String format) {
        if (image == null || path == null) {
            return false;
        }
        if (!format.equals("png") && image.getColorModel().hasAlpha()) {
            // formats without alpha can't take an ARGB image
            BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = rgb.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, rgb.getWidth(), rgb.getHeight());
            g.drawImage(image, 0, 0, null);
            g.dispose();
            image = rgb;
        }
        try {
            return ImageIO.write(image, format, new File(path));
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * True when both name the same file (or both are null).
     */
    public static boolean isSamePath(String a, String b) {
        if (a == null || b == null) {
            return a == b;
        }
        try {
            return new File(a).getCanonicalFile().equals(new File(b).getCanonicalFile());
        } catch (IOException e) {
            return new File(a).getAbsoluteFile().equals(new File(b).getAbsoluteFile());
        }
    }

    static BufferedImage toBuffered(Image image) {
        if (image instanceof BufferedImage) {
            return (BufferedImage) image;
        }
        BufferedImage out = new BufferedImage(Math.max(1, image.getWidth(null)), Math.max(1, image.getHeight(null)),
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return out;
    }

    /**
     * dst, or a new ARGB image of src's size when dst is null.
     */
    private static BufferedImage target(BufferedImage src, BufferedImage dst) {
        return dst != null ? dst : new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
    }

    /**
     * The image with its opacity multiplied by alpha (0 clear to 1 unchanged).
     */
    public static BufferedImage applyTransparency(BufferedImage image, float alpha) {
        if (image == null) {
            return null;
        }
        BufferedImage out = target(image, null);
        Graphics2D g = out.createGraphics();
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.max(0f, Math.min(1f, alpha))));
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return out;
    }

    public static BufferedImage scale(BufferedImage image, double sx, double sy) {
        int w = Math.max(1, (int) Math.round(image.getWidth() * sx));
        int h = Math.max(1, (int) Math.round(image.getHeight() * sy));
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, w, h, null);
        g.dispose();
        return out;
    }

    /**
     * Brightness (-1 dark to 1 light, 0 unchanged) and contrast (a factor, 1 unchanged) of the
     * part x, y, width, height (fractions of the image; a width or height of 0 means the whole
     * image). channels picks the colours changed (1 red, 2 green, 4 blue; 0 all). hints are
     * unused by this per-pixel change and may be null; alphaMode 1 makes the result opaque.
     */
    public static BufferedImage adjustBrightnessContrast(BufferedImage src, BufferedImage dst, double x, double y,
            double width, double height, int channels, float brightness, float contrast, RenderingHints hints,
            int alphaMode) {
        int w = src.getWidth(), h = src.getHeight();
        int x0 = 0, y0 = 0, x1 = w, y1 = h;
        if (width > 0 && height > 0) {
            x0 = (int) (x * w);
            y0 = (int) (y * h);
            x1 = Math.min(w, (int) ((x + width) * w));
            y1 = Math.min(h, (int) ((y + height) * h));
        }
        int mask = channels == 0 ? 7 : channels;
        float offset = brightness * 255f + 128f * (1f - contrast);
        BufferedImage out = target(src, dst);
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int argb = src.getRGB(i, j);
                if (i >= x0 && i < x1 && j >= y0 && j < y1) {
                    int r = argb >> 16 & 255, g = argb >> 8 & 255, b = argb & 255;
                    if ((mask & 1) != 0) {
                        r = clamp(r * contrast + offset);
                    }
                    if ((mask & 2) != 0) {
                        g = clamp(g * contrast + offset);
                    }
                    if ((mask & 4) != 0) {
                        b = clamp(b * contrast + offset);
                    }
                    argb = argb & 0xff000000 | r << 16 | g << 8 | b;
                }
                out.setRGB(i, j, alphaMode == 1 ? argb | 0xff000000 : argb);
            }
        }
        return out;
    }

    /**
     * Sharpens (amount above 0) or softens (below 0) the image.
     */
    public static BufferedImage adjustSharpness(BufferedImage src, BufferedImage dst, float amount) {
        float a = amount;
        float[] k = amount >= 0 ? new float[] {0, -a, 0, -a, 1 + 4 * a, -a, 0, -a, 0}
                : new float[] {-a / 9, -a / 9, -a / 9, -a / 9, 1 + 8 * a / 9, -a / 9, -a / 9, -a / 9, -a / 9};
        BufferedImage in = src.getType() == BufferedImage.TYPE_INT_ARGB ? src : toArgb(src);
        return new ConvolveOp(new Kernel(3, 3, k), ConvolveOp.EDGE_NO_OP, null).filter(in, dst);
    }

    private static BufferedImage toArgb(BufferedImage src) {
        BufferedImage out = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        g.drawImage(src, 0, 0, null);
        g.dispose();
        return out;
    }

    /**
     * Multiplies the saturation (0 grey, 1 unchanged, above 1 stronger colours).
     */
    public static BufferedImage adjustSaturation(BufferedImage src, BufferedImage dst, float saturation) {
        BufferedImage out = target(src, dst);
        float[] hsb = new float[3];
        for (int j = 0; j < src.getHeight(); j++) {
            for (int i = 0; i < src.getWidth(); i++) {
                int argb = src.getRGB(i, j);
                Color.RGBtoHSB(argb >> 16 & 255, argb >> 8 & 255, argb & 255, hsb);
                int rgb = Color.HSBtoRGB(hsb[0], Math.min(1f, hsb[1] * saturation), hsb[2]);
                out.setRGB(i, j, argb & 0xff000000 | rgb & 0xffffff);
            }
        }
        return out;
    }

    /**
     * Shifts the colour temperature from daylight (6500 K): lower is warmer (redder), higher is
     * cooler (bluer).
     */
    public static BufferedImage adjustTemperature(BufferedImage src, BufferedImage dst, int kelvin) {
        float shift = Math.max(-1f, Math.min(1f, (6500f - kelvin) / 6500f));
        float rf = 1f + 0.3f * shift, bf = 1f - 0.3f * shift;
        BufferedImage out = target(src, dst);
        for (int j = 0; j < src.getHeight(); j++) {
            for (int i = 0; i < src.getWidth(); i++) {
                int argb = src.getRGB(i, j);
                int r = clamp((argb >> 16 & 255) * rf), b = clamp((argb & 255) * bf);
                out.setRGB(i, j, argb & 0xff00ff00 | r << 16 | b);
            }
        }
        return out;
    }

    /**
     * Recolours the image: mode 0 greyscale, 1 black and white, 2 washed out, any other mode in
     * shades of the colour rgb.
     */
    public static BufferedImage recolor(BufferedImage src, BufferedImage dst, int mode, int rgb) {
        BufferedImage out = target(src, dst);
        for (int j = 0; j < src.getHeight(); j++) {
            for (int i = 0; i < src.getWidth(); i++) {
                int argb = src.getRGB(i, j);
                int lum = (int) (0.299 * (argb >> 16 & 255) + 0.587 * (argb >> 8 & 255) + 0.114 * (argb & 255));
                int r, g, b;
                if (mode == 0) {
                    r = g = b = lum;
                } else if (mode == 1) {
                    r = g = b = lum < 128 ? 0 : 255;
                } else if (mode == 2) {
                    r = 192 + (argb >> 16 & 255) / 4;
                    g = 192 + (argb >> 8 & 255) / 4;
                    b = 192 + (argb & 255) / 4;
                } else {
                    r = (rgb >> 16 & 255) * lum / 255;
                    g = (rgb >> 8 & 255) * lum / 255;
                    b = (rgb & 255) * lum / 255;
                }
                out.setRGB(i, j, argb & 0xff000000 | r << 16 | g << 8 | b);
            }
        }
        return out;
    }

    static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : (int) v;
    }
}
