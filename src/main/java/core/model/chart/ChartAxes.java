package core.model.chart;

/**
 * The axes of a chart and which are shown: 0 category axis, 1 value axis, 2 secondary value
 * axis.
 */
public class ChartAxes {

    private final boolean[] visible = {true, true, false};

    public boolean isVisible(int type) {
        return visible[type];
    }

    public void setVisible(int type, boolean shown) {
        visible[type] = shown;
    }
}
