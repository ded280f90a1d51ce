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
    }

    public java.awt.Color getForegroundColor() {
        return foreground;
    }

    public void setForegroundColor(java.awt.Color c) {
        foreground = c;
    }

    public int getTexture() {
        return texture;
    }

    public void setTexture(int texture) {
        this.texture = texture;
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
