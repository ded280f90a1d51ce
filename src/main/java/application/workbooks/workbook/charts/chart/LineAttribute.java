package application.workbooks.workbook.charts.chart;

import core.model.chart.LineFormat;

/**
 * The border of a chart: its type, -1 when none was set, 0 for none.
 */
public class LineAttribute {

    private LineFormat mline;

    /**
     * The attribute keeps its own copy of the border, so changing it changes the chart only when
     * it is set back.
     */
    public LineAttribute(LineFormat mline) {
        this.mline = mline.copy();
    }

    public int getBorderType() {
        return mline.getBorderType();
    }

    public void setBorderType(int borderType) {
        mline.setBorderType(borderType);
    }

    public LineFormat getMLineAttribute() {
        return mline;
    }
}
