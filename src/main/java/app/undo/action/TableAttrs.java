package app.undo.action;

/**
 * The table values a style applies (sizes and alignment).
 */
public class TableAttrs {
    private String font;
    private Integer kind;
    private Integer mode;
    private String text;
    private Integer weight;

    public void setFont(String value) {
        this.font = value;
    }

    public void setKind(Integer value) {
        this.kind = value;
    }

    public void setMode(Integer value) {
        this.mode = value;
    }

    public void setText(String value) {
        this.text = value;
    }

    public void setWeight(Integer value) {
        this.weight = value;
    }

    private int[] borders = {-1, -1, -1};
    private int[] margins = {-1, -1, -1};

    /** The border line style, width and colour a style gives its cells. */
    public void setBorders(int style, int width, int color) {
        borders = new int[] {style, width, color};
    }

    public int[] getBorders() {
        return borders.clone();
    }

    /** The top, side and bottom margins of its cells. */
    public void setMargins(int top, int side, int bottom) {
        margins = new int[] {top, side, bottom};
    }

    public int[] getMargins() {
        return margins.clone();
    }
}
