package emo.chart.control;

import app.document.core.ObjectExplorer;

import javax.swing.JComponent;

/**
 * The view a chart is shown in, with the explorer its chart edits look the document's services
 * up in.
 */
public class ChartContainer extends JComponent {

    private final ObjectExplorer explorer;

    public ChartContainer(ObjectExplorer explorer) {
        this.explorer = explorer;
    }

    public ObjectExplorer getExplorer() {
        return explorer;
    }
}
