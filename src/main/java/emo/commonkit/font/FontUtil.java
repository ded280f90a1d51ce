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
}
