package application.workbooks.workbook.charts.chart;

/**
 * One axis of a chart.
 */
public class Axis {
}
