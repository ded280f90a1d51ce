package core.model.chart;

/**
 * Told each time a chart it listens to changes.
 */
public interface ChartChangeListener {

    void chartChanged(ChartChange event);
}
