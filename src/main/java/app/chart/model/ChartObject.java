package app.chart.model;

import app.document.view.DocumentView;

import emo.chart.control.ChartControl;
import emo.interfaces.graphics.SolidContentInterface;

import java.awt.Container;

/**
 * A chart as a sheet holds it, in a cell or as the content of a shape: its id among the sheet's
 * charts and the chart control that shows it.
 */
public class ChartObject implements SolidContentInterface {

    private int objectId;
    private final ChartControl chart;

    public ChartObject(int objectId, ChartControl chart) {
        this.objectId = objectId;
        this.chart = chart;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public ChartControl getChart() {
        return chart;
    }

    /**
     * Whether the chart is being edited in place.
     */
    @Override
    public boolean isEditing() {
        return chart.isInEdit();
    }

    /**
     * Ends the in-place editing of the chart in the view; the view takes the input again.
     */
    public void stopEdit(DocumentView view) {
        chart.setEditing(false);
        if (view != null) {
            view.requestFocusInWindow();
        }
    }

    /**
     * Lets go of what shows the chart: its view leaves the component it lay in.
     */
    public void dispose() {
        chart.setEditing(false);
        Container parent = chart.getContainer().getParent();
        if (parent != null) {
            parent.remove(chart.getContainer());
            parent.repaint();
        }
    }
}
