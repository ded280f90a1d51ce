package app.document.model;

/**
 * Border line widths in eighths of a point. The widths a border line may take are those of the
 * border dialog's list: 2, 4, 6, 8, 12, 18, 24, 36 and 48 (0.25 to 6 points).
 */
public class WidthUtil {
    private static final int[] WIDTHS = {2, 4, 6, 8, 12, 18, 24, 36, 48};

    /**
     * The width a line of a table's cells is drawn in: the first listed width not below the
     * given one (0 or less gives the thinnest, above 48 the thickest).
     */
    public static int convert(int width) {
        for (int w : WIDTHS) {
            if (width <= w) {
                return w;
            }
        }
        return WIDTHS[WIDTHS.length - 1];
    }
}
