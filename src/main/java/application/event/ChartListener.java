package application.event;

/**
 * Told of each change of a chart it was added to.
 */
public interface ChartListener {

    void chartChanged(ChartEvent event);
}
