/*
 * Pairs the data table model of a chart with the chart object; construction only stores both
 * references.
 */
package application.workbooks.workbook.charts.chart;

import core.model.chart.PointUtil;
import core.model.chart.TableFormat;

/**
 * The data table of a chart.
 */
public class TableArea {

    private TableFormat mtable;
    private PointUtil mchart;

    public TableArea(TableFormat mtable, PointUtil mchart) {
        this.mtable = mtable;
        this.mchart = mchart;
    }
}
