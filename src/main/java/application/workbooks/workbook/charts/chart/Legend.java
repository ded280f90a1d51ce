/*
 * Pairs a chart's legend model with the chart object; the constructor only stores the two
 * references given.
 */
package application.workbooks.workbook.charts.chart;

import core.model.chart.DesktopWindow;
import core.model.chart.PointUtil;

/**
 * The legend of a chart.
 */
public class Legend {

    private DesktopWindow mlegend;
    private PointUtil mchart;

    public Legend(DesktopWindow mlegend, PointUtil mchart) {
        this.mlegend = mlegend;
        this.mchart = mchart;
    }
}
