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
