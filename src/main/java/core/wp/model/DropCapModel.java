package core.wp.model;

/**
 * The drop cap of a paragraph: where it is (0 none, 1 in the text, 2 in the margin), how many
 * lines it drops, its font, and its distance from the text in points.
 */
public class DropCapModel {

    private int position;
    private int lines = 3;
    private String fontName;
    private int distance;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getLines() {
        return lines;
    }

    public void setLines(int lines) {
        this.lines = lines;
    }

    /**
     * Null: the paragraph's own font.
     */
    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
