package app.core.model.geom;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A laid out box: a page, a line or a run, with its place and size, its first child and the box
 * after it. Boxes for short use come from a pool ({@link #obtain}, {@link #recycle}).
 */
public class LayoutBox {
    private static final Deque<LayoutBox> pool = new ArrayDeque<>();

    public float x;
    public float y;
    public float width;
    public float height;
    private LayoutBox firstChild;
    private LayoutBox next;
    private int type;

    public LayoutBox() {
    }

    public LayoutBox(float x, float y, float width, float height) {
        set(x, y, width, height);
    }

    public static synchronized LayoutBox obtain() {
        LayoutBox b = pool.poll();
        return b == null ? new LayoutBox() : b;
    }

    public synchronized void recycle() {
        set(0, 0, 0, 0);
        firstChild = null;
        next = null;
        synchronized (LayoutBox.class) {
            pool.push(this);
        }
    }

    public final void set(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getLeft() {
        return x;
    }

    public float getTop() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /** The width (0) or height (1). */
    public float getExtent(byte axis) {
        return axis == 0 ? width : height;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public LayoutBox getFirstChild() {
        return firstChild;
    }

    public LayoutBox getNext() {
        return next;
    }

    /** Adds a child after the last one. */
    public void add(LayoutBox child) {
        if (firstChild == null) {
            firstChild = child;
            return;
        }
        LayoutBox b = firstChild;
        while (b.next != null) {
            b = b.next;
        }
        b.next = child;
    }

    /** Drops the children. */
    public void clear() {
        firstChild = null;
    }

    public void setBounds(float x, float y, float width, float height) {
        set(x, y, width, height);
    }
}
