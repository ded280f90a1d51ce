package emo.chart.control;

import app.editor.ChartTypeUtil;

import emo.doors.Item;

/**
 * A chart shown in a view: the item of the sheet its attributes are kept in and its id there,
 * which of its elements is selected (by type, and for data points by packed index), and whether it
 * is being edited in place.
 */
public class ChartControl {

    private static int editing;

    public final Item sheet;
    public final int chartId;
    private final ChartContainer container;
    private int selectedType = -1;
    private int selectedIndex = -1;
    private boolean inEdit;

    public ChartControl(Item sheet, int chartId, ChartContainer container) {
        this.sheet = sheet;
        this.chartId = chartId;
        this.container = container;
    }

    /**
     * Whether a chart is being edited in place anywhere in the program.
     */
    public static boolean isEditing() {
        return editing > 0;
    }

    public void setEditing(boolean edit) {
        if (edit != inEdit) {
            inEdit = edit;
            editing += edit ? 1 : -1;
        }
    }

    /**
     * Whether this chart is being edited in place.
     */
    public boolean isInEdit() {
        return inEdit;
    }

    public ChartContainer getContainer() {
        return container;
    }

    public int getSelectedType() {
        return selectedType;
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Lays the chart out again from its attributes.
     */
    public void updateLayout() {
        ChartTypeUtil.setLayoutDirty(sheet, chartId, true);
    }

    public void repaint() {
        container.repaint();
    }
}
