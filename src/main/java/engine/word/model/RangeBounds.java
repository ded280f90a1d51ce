package engine.word.model;

/**
 * A box of a page in points: a page itself, or the offset of its text area from the page's
 * corner (the left and top margins).
 */
public class RangeBounds {
    public final float left;
    public final float top;
    public final float width;
    public final float height;

    public RangeBounds(float left, float top, float width, float height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public float getLeftOffset() {
        return left;
    }

    public float getTopOffset() {
        return top;
    }
}
