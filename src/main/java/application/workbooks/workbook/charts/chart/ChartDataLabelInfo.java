package application.workbooks.workbook.charts.chart;

import core.model.chart.SmartArtObject;

/**
 * What the data labels of a chart show.
 */
public class ChartDataLabelInfo {

    private SmartArtObject minfo;

    public ChartDataLabelInfo(SmartArtObject minfo) {
        this.minfo = minfo;
    }

    public SmartArtObject getChartDataLabelInfo() {
        return minfo;
    }
}
