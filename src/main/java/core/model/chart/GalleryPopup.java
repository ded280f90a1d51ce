package core.model.chart;

/**
 * The chart area: the whole area of a chart, in points.
 */
public class GalleryPopup {

    private int width = 360;
    private int height = 216;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
