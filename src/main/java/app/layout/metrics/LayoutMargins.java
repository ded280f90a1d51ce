package app.layout.metrics;

/**
 * Margin constant definitions for layout use.
 */
public interface LayoutMargins {
    /**
     * Values are inlined into callers at compile time; rebuild dependents after changing one.
     */
    int VALUE_1 = 80;
    int VALUE_2 = 60;

    int VALUE_3 = 170;
    int VALUE_4 = 122;
    int VALUE_5 = 122;
}
