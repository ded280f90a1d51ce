/*
 * Keeps a chart's series model together with the chart object and the application it runs in;
 * construction only stores the three references given.
 */
package application.workbooks.workbook.charts.chart;

import application.IApplication;

import core.model.chart.MainFrame;
import core.model.chart.PointUtil;

/**
 * The series of a chart.
 */
public class SeriesCollection {

    private IApplication app;
    private MainFrame mseries;
    private PointUtil mchart;

    public SeriesCollection(IApplication app, MainFrame mseries, PointUtil mchart) {
        this.app = app;
        this.mseries = mseries;
        this.mchart = mchart;
    }
}
