package core.model.chart;

/**
 * The border of a chart: its type (-1 not set, 0 none, 1 solid and up for dashed kinds).
 */
public class LineFormat {

    private int borderType = -1;

    public LineFormat copy() {
        LineFormat line = new LineFormat();
        line.borderType = borderType;
        return line;
    }

    public int getBorderType() {
        return borderType;
    }

    public void setBorderType(int borderType) {
        this.borderType = borderType;
    }
}
