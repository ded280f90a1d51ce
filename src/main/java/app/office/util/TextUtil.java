package app.office.util;

/**
 * Checks on strings.
 */
public final class TextUtil {

    private TextUtil() {
    }

    /**
     * Whether the string holds at least one character.
     */
    public static boolean hasText(String s) {
        return s != null && s.length() > 0;
    }
}
