package office.core.tree.node;

import app.document.model.DocumentModel;
import app.text.model.doc.DocElement;

import java.util.ArrayList;
import java.util.List;

/**
 * A box of the laid-out text of a view: the text area, a table cell, a paragraph or a line of it.
 * Its place is relative to its parent's (the text area's to the view), in unzoomed view units;
 * its children are made when first asked for.
 */
public class EditorListener {
    /** Box types: the text area of a story, a line, a paragraph, a table cell. */
    public static final int AREA = 1;
    public static final int LINE = 2;
    public static final int PARAGRAPH = 3;
    public static final int REGION = 10;

    protected final DocumentModel doc;
    protected final DocElement element;
    private final int type;
    protected float x;
    protected float y;
    protected float width;
    protected float height;
    private EditorListener parent;
    private List<EditorListener> children;

    public EditorListener(DocumentModel doc, DocElement element, int type) {
        this.doc = doc;
        this.element = element;
        this.type = type;
    }

    public EditorListener(DocumentModel doc, DocElement element, int type, float x, float y, float width, float height) {
        this(doc, element, type);
        setBounds(x, y, width, height);
    }

    protected void setBounds(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** Makes the children of the box; a box without any leaves the list empty. */
    protected void layoutChildren(List<EditorListener> into) {
    }

    /** Lays the box out if its place is not known yet. */
    public void ensureLayout() {
    }

    private List<EditorListener> children() {
        if (children == null) {
            children = new ArrayList<>();
            layoutChildren(children);
            for (EditorListener c : children) {
                c.parent = this;
            }
        }
        return children;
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

    public EditorListener getFirstChild() {
        List<EditorListener> c = children();
        return c.isEmpty() ? null : c.get(0);
    }

    public int getChildCount() {
        return children().size();
    }

    public EditorListener getNextSibling() {
        if (parent == null) {
            return null;
        }
        List<EditorListener> c = parent.children();
        int i = c.indexOf(this);
        return i >= 0 && i + 1 < c.size() ? c.get(i + 1) : null;
    }

    public EditorListener getPreviousSibling() {
        if (parent == null) {
            return null;
        }
        List<EditorListener> c = parent.children();
        int i = c.indexOf(this);
        return i > 0 ? c.get(i - 1) : null;
    }

    public EditorListener getFirstItem() {
        return getFirstChild();
    }

    public EditorListener getNextItem() {
        return getNextSibling();
    }

    public int getItemCount() {
        return getChildCount();
    }

    /** The part of the box on the next page or column; the text of a view flows in one. */
    public EditorListener getNextInFlow() {
        return null;
    }

    public float getX() {
        ensureLayout();
        return x;
    }

    public float getY() {
        ensureLayout();
        return y;
    }

    public float getWidth() {
        ensureLayout();
        return width;
    }

    public float getHeight() {
        ensureLayout();
        return height;
    }

    public long getStartOffset(DocumentModel model) {
        return element == null ? 0L : element.getStartOffset(model);
    }

    public long getEndOffset(DocumentModel model) {
        return element == null ? model.getLength() : element.getEndOffset(model);
    }

    /** Whether an offset falls in the box's text; atEnd counts the offset just after it too. */
    public boolean containsOffset(long offset, boolean atEnd) {
        long s = getStartOffset(doc);
        long e = getEndOffset(doc);
        return offset >= s && (offset < e || atEnd && offset == e);
    }

    /** The offset the box's text ends at. */
    public long getOffset(DocumentModel model) {
        return getEndOffset(model);
    }
}
