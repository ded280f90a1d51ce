package app.editor;

/**
 * The number the number format lists show each of their formats on.
 */
public final class DoubleFormatter {
    private DoubleFormatter() {
    }

    /**
     * The sample: a number with thousands and a fraction, so that grouping and decimals show;
     * without resources of the user's language (localized false) a negative one, whose formats
     * show the sign, as the lists of other languages do.
     */
    public static double getSample(boolean localized) {
        return localized ? 1234.5 : -1234.5;
    }
}
