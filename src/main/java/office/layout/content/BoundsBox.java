/*
 * Holds a box's origin and size as four independent floats, zero until set; no setter checks or
 * relates them.
 */
package office.layout.content;

/**
 * The box a content object occupies on its page, in page units.
 */
public class BoundsBox {
    /**
     * x and y are the top-left corner; width and height extend right and down from it.
     */
    private float x;
    private float y;
    private float width;
    private float height;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }
}
