/*
 * Pairs the axes of a chart with the chart object itself; the constructor only stores both
 * references.
 */
package application.workbooks.workbook.charts.chart;

import core.model.chart.ChartAxes;
import core.model.chart.PointUtil;

/**
 * The axes of a chart.
 */
public class Axes {

    private ChartAxes maxes;
    private PointUtil mchart;

    public Axes(ChartAxes maxes, PointUtil mchart) {
        this.maxes = maxes;
        this.mchart = mchart;
    }
}
