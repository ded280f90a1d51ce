package emo.commonkit.font;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;

/**
 * Screen metrics of a font, measured once per font and kept for the run, so that dialogs can
 * size their controls without a component or a Graphics at hand.
 */
public class CommonFontMetrics extends FontMetrics {

    private static final HashMap<Font, CommonFontMetrics> cache = new HashMap<Font, CommonFontMetrics>();

    /**
     * The JDK's metrics of the same font, which do the measuring.
     */
    private final FontMetrics metrics;

    protected CommonFontMetrics(Font font) {
        super(font);
        BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        metrics = image.createGraphics().getFontMetrics(font);
    }

    /**
     * The shared metrics of the font.
     */
    public static synchronized CommonFontMetrics getMetrics(Font font) {
        CommonFontMetrics fm = cache.get(font);
        if (fm == null) {
            fm = new EFontMetrics(font);
            cache.put(font, fm);
        }
        return fm;
    }

    public int getAscent() {
        return metrics.getAscent();
    }

    public int getDescent() {
        return metrics.getDescent();
    }

    public int getLeading() {
        return metrics.getLeading();
    }

    public int getMaxAdvance() {
        return metrics.getMaxAdvance();
    }

    public int charWidth(char ch) {
        return metrics.charWidth(ch);
    }

    public int charWidth(int codePoint) {
        return metrics.charWidth(codePoint);
    }

    public int stringWidth(String str) {
        return str == null ? 0 : metrics.stringWidth(str);
    }

    public int charsWidth(char[] data, int off, int len) {
        return metrics.charsWidth(data, off, len);
    }

    public int[] getWidths() {
        return metrics.getWidths();
    }

    public FontRenderContext getFontRenderContext() {
        return metrics.getFontRenderContext();
    }

    public Rectangle2D getStringBounds(String str, java.awt.Graphics context) {
        return metrics.getStringBounds(str, context);
    }
}
