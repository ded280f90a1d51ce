package core.wp.data.edit;

import java.awt.Color;

/**
 * A stretch of text with the values an edit gives it.
 */
public class EditRange {
    private Color color;
    private int sides = -1;
    private int style = -1;
    private int type = -1;
    private float width = -1f;

    public EditRange() {
    }

    /**
     * A border edit: the type (0 paragraph, 1 text), line style, colour (null automatic), width
     * in points and the sides it goes on (1 top, 2 left, 4 bottom, 8 right).
     */
    public EditRange(int type, int style, Color color, float width, int sides) {
        this.type = type;
        this.style = style;
        this.color = color;
        this.width = width;
        this.sides = sides;
    }

    public Color getColor() {
        return color;
    }

    public int getSides() {
        return sides;
    }

    public int getStyle() {
        return style;
    }

    public int getType() {
        return type;
    }

    public float getWidth() {
        return width;
    }

}
