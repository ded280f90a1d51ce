package app.wordproc.view;

/**
 * The line spacing of a paragraph: a rule (5 a multiple of the single line, any other value extra
 * space in points) and its value.
 */
public class LineSpacing {
    public static final int MULTIPLE = 5;

    private final int rule;
    private final float value;

    public LineSpacing(int rule, float value) {
        this.rule = rule;
        this.value = value;
    }

    public int getRule() {
        return rule;
    }

    public float getValue() {
        return value;
    }

    /** @return the height of a line whose single height is natural (both in the same units). */
    public float apply(float natural, float unitsPerPoint) {
        return rule == MULTIPLE ? natural * (value > 0 ? value : 1f) : natural + value * unitsPerPoint;
    }
}
