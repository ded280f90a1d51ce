package app.model.drawing;

/**
 * The line of a shape: its weight in points, style and dash style, and the arrowheads at its
 * start and end (each an index of the head's length and width, and an index of its style).
 */
public class LineFormatHandle {
    private float weight = 0.75f;
    private int styleIndex;
    private int dashStyleIndex;
    private int beginArrowIndex;
    private int beginArrowStyleIndex;
    private int endArrowIndex;
    private int endArrowStyleIndex;

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getStyleIndex() {
        return styleIndex;
    }

    public void setStyleIndex(int styleIndex) {
        this.styleIndex = styleIndex;
    }

    public int getDashStyleIndex() {
        return dashStyleIndex;
    }

    public void setDashStyleIndex(int dashStyleIndex) {
        this.dashStyleIndex = dashStyleIndex;
    }

    public int getBeginArrowIndex() {
        return beginArrowIndex;
    }

    public void setBeginArrowIndex(int index) {
        beginArrowIndex = index;
    }

    public int getBeginArrowStyleIndex() {
        return beginArrowStyleIndex;
    }

    public void setBeginArrowStyleIndex(int index) {
        beginArrowStyleIndex = index;
    }

    public int getEndArrowIndex() {
        return endArrowIndex;
    }

    public void setEndArrowIndex(int index) {
        endArrowIndex = index;
    }

    public int getEndArrowStyleIndex() {
        return endArrowStyleIndex;
    }

    public void setEndArrowStyleIndex(int index) {
        endArrowStyleIndex = index;
    }
}
