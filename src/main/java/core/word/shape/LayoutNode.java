package core.word.shape;

/**
 * The shadow of a shape: its kind (0 none), transparency in percent, offset from the shape (x and
 * y, in EMU), blur and size ratio.
 */
public class LayoutNode {
    private int type;
    private int transparency;
    private int offsetX;
    private int offsetY;
    private float blur;
    private float sizeRatio = 1f;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTransparency() {
        return transparency;
    }

    public void setTransparency(int transparency) {
        this.transparency = transparency;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    public float getBlur() {
        return blur;
    }

    public void setBlur(float blur) {
        this.blur = blur;
    }

    public float getSizeRatio() {
        return sizeRatio;
    }

    public void setSizeRatio(float sizeRatio) {
        this.sizeRatio = sizeRatio;
    }
}
