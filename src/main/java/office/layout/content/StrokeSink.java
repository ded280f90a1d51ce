/*
 * Holds the drawing state of one graphic object on a page as plain settable fields, which
 * subclasses such as the text object extend with their content. The line properties are not stored
 * one by one but read from the single BasicStroke, so while no stroke is set the getters report
 * the values of a default BasicStroke.
 */
package office.layout.content;

import java.awt.BasicStroke;
import java.awt.Color;

/**
 * A graphic object recorded on a page: its id and name, visibility, transform, boundary, clip,
 * colours and the line it is stroked with.
 */
public abstract class StrokeSink {
    private int id;
    private String name;
    /**
     * Objects start visible; only setVisible(false) hides one.
     */
    private boolean visible = true;
    private float[] ctm;
    private BoundsBox boundary;
    private ContentWrapper clips;
    private Color fillColor;
    private Color strokeColor;
    private BasicStroke stroke;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** The transform as {a, b, c, d, e, f}, or null for none. */
    public float[] getCtm() {
        return ctm;
    }

    /**
     * Keeps the array itself, without copying, so later writes to that array change the transform
     * getCtm returns.
     */
    public void setMatrix(float[] matrix) {
        this.ctm = matrix;
    }

    public BoundsBox getBoundary() {
        return boundary;
    }

    public void setBounds(BoundsBox box) {
        this.boundary = box;
    }

    public ContentWrapper getClips() {
        return clips;
    }

    public void setClip(ContentWrapper clip) {
        this.clips = clip;
    }

    public Color getFillColor() {
        return fillColor;
    }

    public void setFillColor(Color c) {
        this.fillColor = c;
    }

    public Color getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(Color c) {
        this.strokeColor = c;
    }

    public void setStroke(BasicStroke stroke) {
        this.stroke = stroke;
    }

    public BasicStroke getStroke() {
        return stroke;
    }

    /**
     * With no stroke set, this and the getters below fall back to width 1, square cap, miter join,
     * miter limit 10, no dash pattern (null) and dash offset 0, the same values new BasicStroke()
     * carries.
     */
    public float getLineWidth() {
        return stroke == null ? 1f : stroke.getLineWidth();
    }

    public int getCap() {
        return stroke == null ? BasicStroke.CAP_SQUARE : stroke.getEndCap();
    }

    public int getJoin() {
        return stroke == null ? BasicStroke.JOIN_MITER : stroke.getLineJoin();
    }

    public float getMiterLimit() {
        return stroke == null ? 10f : stroke.getMiterLimit();
    }

    public float[] getDashPattern() {
        return stroke == null ? null : stroke.getDashArray();
    }

    public float getDashOffset() {
        return stroke == null ? 0f : stroke.getDashPhase();
    }
}
