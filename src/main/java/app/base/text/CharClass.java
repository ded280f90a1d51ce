package app.base.text;

/**
 * What kind of script a character is written in.
 */
public final class CharClass {
    private CharClass() {
    }

    /** Whether a character is Chinese, Japanese or Korean (ideographs, kana, hangul, their punctuation). */
    public static boolean isAsian(char c) {
        Character.UnicodeScript s = Character.UnicodeScript.of(c);
        return s == Character.UnicodeScript.HAN || s == Character.UnicodeScript.HIRAGANA
                || s == Character.UnicodeScript.KATAKANA || s == Character.UnicodeScript.HANGUL
                || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }
}
