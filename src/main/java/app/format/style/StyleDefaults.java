package app.format.style;

/**
 * Presets of the picture bullets of node texts: one row per bullet kind, the first entry of a
 * row being the kind's default.
 */
public final class StyleDefaults {
    public static final int[][] PRESETS = {{0}};

    private StyleDefaults() {
    }
}
