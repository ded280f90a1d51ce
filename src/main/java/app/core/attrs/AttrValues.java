package app.core.attrs;

/**
 * The value an attribute store gives for an attribute that is not set.
 */
public final class AttrValues {
    public static final int UNSET = Integer.MIN_VALUE;

    private AttrValues() {
    }

    public static boolean isValid(int value) {
        return value != UNSET;
    }

    public static boolean isValidFloat(float value) {
        return !Float.isNaN(value);
    }
}
