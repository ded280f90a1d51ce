package core.model.chart;

/**
 * The data table a chart can show under its plot.
 */
public class TableFormat {
}
