package application.workbooks.workbook.charts.chart;

import core.model.chart.GalleryPopup;
import core.model.chart.PointUtil;

/**
 * The chart area: the whole area of a chart.
 */
public class ChartArea {

    private GalleryPopup marea;
    private PointUtil mchart;

    public ChartArea(GalleryPopup marea, PointUtil mchart) {
        this.marea = marea;
        this.mchart = mchart;
    }
}
