package application.event;

import java.util.EventObject;

/**
 * A change of a chart; the source is the chart that changed.
 */
public class ChartEvent extends EventObject {

    public ChartEvent(Object source) {
        super(source);
    }
}
