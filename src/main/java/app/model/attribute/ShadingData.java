package app.model.attribute;

/**
 * The shading of text, paragraphs or cells: a background colour, and a texture (a pattern
 * number; 0 is none) drawn in the foreground colour over it.
 */
public class ShadingData implements Cloneable {
    private java.awt.Color background;
    private java.awt.Color foreground;
    private int texture;

    public java.awt.Color getBackgroundColor() {
        return background;
    }

    public void setBackgroundColor(java.awt.Color c) {
        background = c;
        changed();
    }

    public java.awt.Color getForegroundColor() {
        return foreground;
    }

    public void setForegroundColor(java.awt.Color c) {
        foreground = c;
        changed();
    }

    public int getTexture() {
        return texture;
    }

    public void setTexture(int texture) {
        this.texture = texture;
        changed();
    }

    /** Called after each change; shading read from text overrides it to give the text the change. */
    protected void changed() {
    }

    /** A plain copy of the values. */
    public ShadingData copy() {
        ShadingData c = new ShadingData();
        c.background = background;
        c.foreground = foreground;
        c.texture = texture;
        return c;
    }

    @Override
    public ShadingData clone() {
        try {
            return (ShadingData) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
