package core.model.chart;

/**
 * A title of a chart: the chart title or the title of an axis.
 */
public class TitleFormat {

    private String text;

    public TitleFormat(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
