package office.core.tree.node;

import app.core.model.geom.LayoutBox;
import app.document.model.DocumentModel;
import app.text.model.doc.DocElement;

import java.util.ArrayList;
import java.util.List;

/**
 * A box of the laid-out text of a view: a block of paragraphs, a paragraph or a line. It knows the
 * stretch of the document it shows, its place (x, y from the top left of the text), its size and
 * its child boxes in reading order.
 */
public class EditorListener {
    public static final int BLOCK = 0;
    public static final int PARAGRAPH = 1;
    public static final int LINE = 2;

    protected final int type;
    protected DocElement element;
    protected long start;
    protected long end;
    protected float x;
    protected float y;
    protected float width;
    protected float height;
    private EditorListener parent;
    private final List<EditorListener> children = new ArrayList<>();

    public EditorListener(int type, DocElement element, long start, long end) {
        this.type = type;
        this.element = element;
        this.start = start;
        this.end = end;
    }

    public void add(EditorListener child) {
        child.parent = this;
        children.add(child);
    }

    public void removeAll() {
        for (EditorListener c : children) {
            c.parent = null;
        }
        children.clear();
    }

    public void setBounds(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getType() {
        return type;
    }

    public DocElement getElement() {
        return element;
    }

    public EditorListener getParent() {
        return parent;
    }

    public int getChildCount() {
        return children.size();
    }

    public EditorListener getChildAt(int index) {
        return index >= 0 && index < children.size() ? children.get(index) : null;
    }

    public EditorListener getFirstChild() {
        return getChildAt(0);
    }

    public EditorListener getNextSibling() {
        return parent == null ? null : parent.getChildAt(parent.children.indexOf(this) + 1);
    }

    public EditorListener getPreviousSibling() {
        return parent == null ? null : parent.getChildAt(parent.children.indexOf(this) - 1);
    }

    public long getStartOffset(DocumentModel doc) {
        return start;
    }

    public long getEndOffset(DocumentModel doc) {
        return end;
    }

    public long getOffset(DocumentModel doc) {
        return start;
    }

    /** @return whether the box shows offset; at its end only when backward (the caret after it). */
    public boolean containsOffset(long offset, boolean backward) {
        return backward ? offset > start && offset <= end : offset >= start && offset < end;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /** The place and size of the box. */
    public LayoutBox getFrame() {
        return new LayoutBox(x, y, width, height);
    }
}
