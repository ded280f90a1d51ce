package app.format.border;

import java.awt.Color;

/**
 * A line the border lists offer: its style (0 none, 1 single, 2 dotted, 3 dashed, 4 double ...),
 * its width in points and its colour (null for automatic).
 */
public class BorderItem {
    private final int lineStyle;
    private final float width;
    private final Color color;

    public BorderItem(int lineStyle, float width, Color color) {
        this.lineStyle = lineStyle;
        this.width = width;
        this.color = color;
    }

    public int getLineStyle() {
        return lineStyle;
    }

    public float getWidth() {
        return width;
    }

    public Color getColor() {
        return color;
    }
}
