package core.model.chart;

/**
 * The legend of a chart.
 */
public class DesktopWindow {
}
