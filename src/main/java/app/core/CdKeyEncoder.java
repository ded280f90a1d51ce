package app.core;

/**
 * Brings a typed CD key into its plain form: upper case, without dashes and blanks.
 */
public class CdKeyEncoder {

    public static String encode(String key) {
        StringBuilder b = new StringBuilder(key.length());
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if (c != '-' && !Character.isWhitespace(c)) {
                b.append(Character.toUpperCase(c));
            }
        }
        return b.toString();
    }
}
