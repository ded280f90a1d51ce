package emo.commonkit.font;

/**
 * A text painter that also knows facts about fonts.
 */
public class FontHelper extends TextPainter {

    /**
     * Fonts whose characters are pictures and signs, not letters.
     */
    private static final String[] SYMBOL_FONTS = {
        "symbol", "wingdings", "wingdings 2", "wingdings 3", "webdings", "marlett", "mt extra",
        "zapf dingbats", "zapfdingbats", "opensymbol", "dingbats"
    };

    /**
     * True for a symbol font (Symbol, Wingdings, Webdings, ...).
     */
    public static boolean isSymbolFont(String name) {
        if (name == null) {
            return false;
        }
        String n = name.trim().toLowerCase();
        for (String s : SYMBOL_FONTS) {
            if (n.equals(s)) {
                return true;
            }
        }
        return false;
    }
}
