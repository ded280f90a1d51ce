package emo.chart.dialog.wizard;

import app.core.model.ApplicationHost;
import app.editor.ChartTypeUtil;

import emo.chart.control.ChartContainer;
import emo.chart.control.ChartControl;

/**
 * What the chart wizard and the chart edits share: the layouts of a book's charts and how a
 * changed chart is shown again.
 */
public class WizardHelper {

    private WizardHelper() {
    }

    /**
     * Drops the layouts the charts of the book keep: each is laid out again before it is drawn.
     */
    public static void resetState(ApplicationHost book) {
        if (book == null) {
            return;
        }
        for (int i = 0; i < book.getSheetCount(); i++) {
            ChartTypeUtil.invalidateLayouts(book.getSheet(i));
        }
    }

    /**
     * Shows the chart as it now is: laid out again from its attributes and repainted.
     */
    public static void updateChart(ChartContainer container, ChartControl chart) {
        chart.updateLayout();
        container.repaint();
    }
}
