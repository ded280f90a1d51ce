package app.base.text;

import emo.commonkit.font.FontUtil;

/**
 * The text layout's shared caches.
 */
public final class TextEngine {
    private TextEngine() {
    }

    /** Drops the cached fonts, so text is measured again with fonts made afresh. */
    public static void clearCache() {
        FontUtil.releaseFonts();
    }
}
