package core.model.chart;

import java.util.EventObject;

/**
 * A change of a chart; the source is the chart that changed.
 */
public class ChartChange extends EventObject {

    public ChartChange(Object source) {
        super(source);
    }
}
