package app.format;

/**
 * The text direction of a text frame, as its attributes keep it: 0 (or unset, -1) horizontal,
 * any positive value one of the vertical directions.
 */
public final class TextFlags {

    private TextFlags() {
    }

    public static boolean isVertical(int flags) {
        return flags > 0;
    }
}
