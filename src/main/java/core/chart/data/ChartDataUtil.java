package core.chart.data;

/**
 * What a chart type draws, for the pages that set up its axes. Main types are 0 column, 1 bar,
 * 2 line, 3 pie, 4 XY scatter, 5 area, 6 doughnut, 7 radar, 8 surface and 9 stock (the order of
 * the help's chart types). A chart draws one group of its main type; the stock charts with volume
 * (sub-types 2 and 3) draw the volume as a column group first and the prices over it.
 */
public class ChartDataUtil {

    private ChartDataUtil() {
    }

    /** The chart groups of a type, in drawing order. */
    private static int[] groups(int mainType, int subType) {
        if (mainType == 9 && (subType == 2 || subType == 3)) {
            return new int[] {0, 9};
        }
        return new int[] {mainType};
    }

    /** Whether the chart has a series (depth) axis: the surface charts. */
    public static boolean hasSeriesAxis(int mainType, int subType) {
        return mainType == 8;
    }

    /**
     * How the series axis stands: 0 in a 3-D surface, whose value axis keeps its gridlines;
     * the surface sub-types above 0 are seen from the top and have no value axis to draw them on.
     */
    public static int getSeriesAxisState(int mainType, int subType) {
        return mainType == 8 ? subType : 0;
    }

    /** Where a group of the type stands among the chart's groups; -1 when there is none. */
    public static int indexOfType(int mainType, int subType, int type) {
        int[] g = groups(mainType, subType);
        for (int i = 0; i < g.length; i++) {
            if (g[i] == type) {
                return i;
            }
        }
        return -1;
    }
}
