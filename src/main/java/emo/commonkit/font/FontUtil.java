package emo.commonkit.font;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.HashMap;

/**
 * Fonts and font metrics shared by the whole program.
 */
public class FontUtil {

    private static final HashMap<String, Font> fonts = new HashMap<String, Font>();

    /**
     * The font of the name, style and point size; equal requests share one Font.
     */
    public static synchronized Font getFont(String name, int style, float size) {
        String key = name + '\u0000' + style + '\u0000' + size;
        Font font = fonts.get(key);
        if (font == null) {
            font = new Font(name, style, 1).deriveFont(size);
            fonts.put(key, font);
        }
        return font;
    }

    /**
     * Screen metrics of the font (a CommonFontMetrics).
     */
    public static FontMetrics getFontMetrics(Font font) {
        return CommonFontMetrics.getMetrics(font);
    }

    public static FontMetrics getMetrics(Font font) {
        return getFontMetrics(font);
    }

    /** Drops the shared fonts; later requests make them again. */
    public static synchronized void releaseFonts() {
        fonts.clear();
    }

    /**
     * The line space at a position between two character formats: the taller font of the two.
     */
    public static CharBounds getBounds(app.text.model.style.CharFormat before, app.text.model.style.CharFormat after,
            app.sheet.model.AttributeHolder attributes) {
        int ascent = 0;
        int descent = 0;
        for (app.text.model.style.CharFormat format : new app.text.model.style.CharFormat[] {before, after}) {
            if (format == null) {
                continue;
            }
            FontMetrics metrics = getMetrics(getFont(attributes.getFontName(format), Font.PLAIN,
                    attributes.getFontSize(format)));
            ascent = Math.max(ascent, metrics.getAscent());
            descent = Math.max(descent, metrics.getDescent());
        }
        return new CharBounds(ascent, descent);
    }
}
