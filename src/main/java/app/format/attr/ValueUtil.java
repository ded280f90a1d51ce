package app.format.attr;

/**
 * Normalising of values read from the text.
 */
public final class ValueUtil {
    private ValueUtil() {
    }

    /** A font size to the half point it is shown at (12.3 gives 12.5); a negative size stays. */
    public static float normalize(float size) {
        return size < 0 ? size : Math.round(size * 2f) / 2f;
    }
}
