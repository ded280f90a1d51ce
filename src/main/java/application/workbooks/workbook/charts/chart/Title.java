package application.workbooks.workbook.charts.chart;

import core.model.chart.PointUtil;
import core.model.chart.TitleFormat;

/**
 * A title of a chart: the chart title or an axis title.
 */
public class Title {

    private TitleFormat mtitle;
    private PointUtil mchart;

    public Title(TitleFormat mtitle, PointUtil mchart) {
        this.mtitle = mtitle;
        this.mchart = mchart;
    }

    public String getText() {
        return mtitle.getText();
    }

    /**
     * Changes the title's text and redraws the chart.
     */
    public void setText(String text) {
        mtitle.setText(text);
        mchart.refresh();
    }
}
