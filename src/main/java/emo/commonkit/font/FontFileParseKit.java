package emo.commonkit.font;

import java.awt.Font;
import java.util.HashMap;

/**
 * Facts read from the fonts installed.
 */
public class FontFileParseKit {

    private static final HashMap<String, Boolean> cjk = new HashMap<String, Boolean>();

    /**
     * True when the font has Chinese, Japanese and Korean characters (tested on common ideographs
     * and kana). A font that isn't installed has none.
     */
    public static synchronized boolean isCJKFont(String name) {
        if (name == null || name.length() == 0) {
            return false;
        }
        Boolean known = cjk.get(name);
        if (known == null) {
            Font font = new Font(name, Font.PLAIN, 12);
            boolean installed = font.getFamily().equalsIgnoreCase(name) || font.getFontName().equalsIgnoreCase(name);
            known = installed && font.canDisplayUpTo("\u4e00\u4e2d\u6587\u3042") < 0;
            cjk.put(name, known);
        }
        return known;
    }
}
