package emo.chart.dialog.wizard;

import app.data.AreaRef;
import app.view.page.DocPage;

import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The chart the wizard builds: type, gridlines, legend, series name source and texture. The
 * panels write it as their controls change; updatePreview tells the preview to redraw.
 */
public class ChartWizardModel {
    public int chartType;
    public int chartSubtype;
    /** 0 while a chart is created; otherwise an existing series is edited. */
    public int editMode;
    /** Where the chart's data comes from (4: not from the series' own sheet). */
    public int sourceType;
    /** The series whose name the wizard sets. */
    public Series series;
    /** The sheet the chart's data is on; null when it is on no sheet. */
    public DocPage dataSheet;

    /** Gridline slots 0 major X, 1 minor X, 2 major Y, 3 minor Y, 4 major series, 5 minor series. */
    private final boolean[] gridlines = new boolean[6];
    /** Secondary axes: 0 major X, 1 minor X, 2 major Y, 3 minor Y. */
    private final boolean[] secondaryGridlines = new boolean[4];

    private boolean legendShown = true;
    private boolean legendOverlapped;
    /** 0 none, 1 bottom, 2 top right, 3 top, 4 right, 5 left. */
    private int legendPosition = 4;

    /** 0 typed text, 1 an existing series name, 2 a cell range. */
    private int nameSource = 1;
    private String nameText = "";
    private String seriesNameRange = "";
    private AreaRef nameReference;
    private boolean rangeLocked;
    private String[] seriesNames = new String[0];

    private int texture = -1;

    private final ArrayList<ChangeListener> previewListeners = new ArrayList<ChangeListener>();

    public ChartWizardModel(int chartType, int chartSubtype) {
        this.chartType = chartType;
        this.chartSubtype = chartSubtype;
        // a new chart shows major value gridlines
        gridlines[2] = true;
    }

    public boolean hasMajorXGridlines() {
        return gridlines[0];
    }

    public boolean hasMinorXGridlines() {
        return gridlines[1];
    }

    public boolean hasMajorYGridlines() {
        return gridlines[2];
    }

    public boolean hasMinorYGridlines() {
        return gridlines[3];
    }

    public boolean hasMajorSeriesGridlines() {
        return gridlines[4];
    }

    public boolean hasMinorSeriesGridlines() {
        return gridlines[5];
    }

    public boolean hasSecondaryMajorXGridlines() {
        return secondaryGridlines[0];
    }

    public boolean hasSecondaryMinorXGridlines() {
        return secondaryGridlines[1];
    }

    public boolean hasSecondaryMajorYGridlines() {
        return secondaryGridlines[2];
    }

    public boolean hasSecondaryMinorYGridlines() {
        return secondaryGridlines[3];
    }

    public void setGridlines(int slot, boolean on) {
        gridlines[slot] = on;
    }

    public void setSecondaryGridlines(int slot, boolean on) {
        secondaryGridlines[slot] = on;
    }

    public boolean isLegendShown() {
        return legendShown;
    }

    public void setLegendShown(boolean shown) {
        legendShown = shown;
    }

    public boolean isLegendOverlapped() {
        return legendOverlapped;
    }

    public void setLegendOverlapped(boolean overlapped) {
        legendOverlapped = overlapped;
    }

    public int getLegendPosition() {
        return legendPosition;
    }

    public void setLegendPosition(int position) {
        legendPosition = position;
    }

    public int getNameSource() {
        return nameSource;
    }

    public void setNameSource(int source) {
        nameSource = source;
    }

    public String getNameText() {
        return nameText;
    }

    public void setNameText(String text) {
        nameText = text == null ? "" : text;
    }

    public String getSeriesNameRange() {
        return seriesNameRange;
    }

    public void setSeriesNameRange(String range) {
        seriesNameRange = range == null ? "" : range;
    }

    /** The cells the name is taken from (name source 2). */
    public AreaRef getNameReference() {
        return nameReference;
    }

    public void setNameReference(AreaRef reference) {
        nameReference = reference;
    }

    public boolean isRangeLocked() {
        return rangeLocked;
    }

    public void setRangeLocked(boolean locked) {
        rangeLocked = locked;
    }

    public String[] getSeriesNames() {
        return seriesNames.clone();
    }

    public void setSeriesNames(String[] names) {
        seriesNames = names == null ? new String[0] : names.clone();
    }

    /** The texture chosen for the plot area, -1 for none. */
    public int getTexture() {
        return texture;
    }

    public void setTexture(int texture) {
        this.texture = texture;
    }

    public void addPreviewListener(ChangeListener l) {
        previewListeners.add(l);
    }

    public void removePreviewListener(ChangeListener l) {
        previewListeners.remove(l);
    }

    /** Tells the preview that the chart changed. */
    public void updatePreview() {
        ChangeEvent e = new ChangeEvent(this);
        for (ChangeListener l : new ArrayList<ChangeListener>(previewListeners)) {
            l.stateChanged(e);
        }
    }

    /** A series of the chart: its name and the sheet its chart stands on. */
    public static class Series {
        private final String name;
        private final DocPage sheet;

        public Series(String name, DocPage sheet) {
            this.name = name;
            this.sheet = sheet;
        }

        public String getName() {
            return name;
        }

        public DocPage getSheet() {
            return sheet;
        }

        /** Where the series' sheet stands in its book. */
        public int getSheetIndex() {
            return sheet.getSheetIndex();
        }
    }
}
