/*
 * A Shapes of the macro interface for a chart, wrapping the shape model it is given.
 */
package application.workbooks.workbook.charts.chart;

import application.workbooks.workbook.Shapes;

import core.model.shape.ActionRefreshTask;

/**
 * The shapes drawn over a chart.
 */
public class ChartShapes extends Shapes {

    private ActionRefreshTask mshapes;

    public ChartShapes(ActionRefreshTask mshapes) {
        this.mshapes = mshapes;
    }
}
