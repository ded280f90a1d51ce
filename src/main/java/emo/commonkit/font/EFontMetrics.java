package emo.commonkit.font;

import java.awt.Font;

/**
 * The metrics the widgets measure and paint their text with: the shared metrics of one font.
 */
public class EFontMetrics extends CommonFontMetrics {

    EFontMetrics(Font font) {
        super(font);
    }

    /**
     * The shared metrics of the font.
     */
    public static EFontMetrics get(Font font) {
        return (EFontMetrics) getMetrics(font);
    }
}
