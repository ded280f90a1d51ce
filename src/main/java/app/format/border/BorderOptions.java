package app.format.border;

import app.document.model.DocumentModel;

import java.awt.Color;

/**
 * The border of paragraphs or text as a style or the border dialog gives it: whether there is a
 * border, its line (style, colour, width in points), the sides it is drawn on, and the distance
 * from the text to the line on each side (top, left, bottom, right, in points).
 */
public class BorderOptions {
    private final DocumentModel document;
    private boolean enabled;
    private int style;
    private Color color;
    private float width = 0.75f;
    private boolean[] borders = new boolean[4];
    private final float[] margins = new float[4];

    public BorderOptions() {
        this(null);
    }

    /** Options for the borders of a document's text. */
    public BorderOptions(DocumentModel document) {
        this.document = document;
    }

    public DocumentModel getDocument() {
        return document;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    /** Which sides have the line: top, left, bottom, right. */
    public boolean[] getBorders() {
        return borders;
    }

    public void setBorders(boolean[] borders) {
        this.borders = borders.clone();
    }

    /** The distance from the text on a side: 0 top, 1 left, 2 bottom, 3 right. */
    public float getMargin(int side) {
        return margins[side];
    }

    public void setMargin(int side, float points) {
        margins[side] = points;
    }
}
