package emo.chart.control;

import app.core.model.ApplicationHost;

/**
 * Brings what shows a chart's state up to date after the chart changed.
 */
public class ChartStateHelper {

    private ChartStateHelper() {
    }

    /**
     * Repaints the chart's view and the views of its book; with modified the book is marked
     * changed too.
     */
    public static void updateState(ChartContainer container, ApplicationHost host, boolean modified) {
        if (modified) {
            host.setModified(true);
        }
        host.refreshView();
        container.repaint();
    }
}
