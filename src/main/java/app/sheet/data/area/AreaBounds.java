package app.sheet.data.area;

/**
 * A protected area of a sheet. Its top row and left column frame it and lie outside it; the area
 * is rows top+1..bottom and columns left+1..right.
 */
public class AreaBounds implements Cloneable {
    private final int top;
    private final int left;
    private final int bottom;
    private final int right;

    public AreaBounds(int top, int left, int bottom, int right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    public int getTop() {
        return top;
    }

    public int getLeft() {
        return left;
    }

    public int getBottom() {
        return bottom;
    }

    public int getRight() {
        return right;
    }

    /**
     * The same area moved by rows and columns.
     */
    public AreaBounds moved(int rows, int cols) {
        return new AreaBounds(top + rows, left + cols, bottom + rows, right + cols);
    }
}
