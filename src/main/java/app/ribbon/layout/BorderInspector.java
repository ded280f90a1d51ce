package app.ribbon.layout;

import app.core.layout.table.TableBlock;
import app.core.model.geom.LayoutBox;
import app.document.view.DocumentView;
import app.writer.layout.TableLayout;

/**
 * Finds laid out tables in a view and where they are drawn.
 */
public final class BorderInspector {
    private BorderInspector() {
    }

    /** The table at an offset of the view, or null. */
    public static TableLayout findTable(DocumentView view, long offset) {
        TableBlock t = TableBlock.find(view.getModel(), offset);
        return t == null ? null : new TableLayout(t, view);
    }

    /** Fills the box with the top-left corner where the table is drawn. */
    public static LayoutBox getTableOrigin(TableLayout table, LayoutBox box) {
        java.awt.Rectangle r = table.getView().getCaretBounds(table.getTable().getStart(), false);
        if (r != null) {
            box.set(r.x, r.y, 0, 0);
        }
        return box;
    }

    /**
     * The width, in points, the text at the caret is laid out in: the view's width less its
     * insets (the cell's width in a table).
     */
    public static Float computeWidth(DocumentView view, long caret, long selectionStart) {
        java.awt.Insets in = view.getInsets();
        TableLayout table = findTable(view, caret);
        float width = view.getWidth() - in.left - in.right;
        return table == null ? width : width / Math.max(1, table.getTable().getColumnCount());
    }

    /** The box where the text at an offset of the view is drawn (inner: the line box only). */
    public static LayoutBox locate(DocumentView view, long offset, boolean inner) {
        java.awt.Rectangle r = view.getCaretBounds(offset, false);
        return r == null ? new LayoutBox() : new LayoutBox(r.x, r.y, r.width, r.height);
    }

    /**
     * The area the text at an offset of the view is laid out in: the view's text area, in the
     * view's unzoomed units.
     */
    public static LayoutContainer findContainer(final DocumentView view, long offset) {
        return new LayoutContainer() {
            public void fillBounds(LayoutBox box) {
                java.awt.Insets in = view.getInsets();
                float zoom = view.getZoom() > 0 ? view.getZoom() : 1f;
                box.set(in.left / zoom, in.top / zoom, (view.getWidth() - in.left - in.right) / zoom,
                        (view.getHeight() - in.top - in.bottom) / zoom);
            }
        };
    }

    /** Copies the place and size of a box into another and returns that one. */
    public static LayoutBox copyBounds(LayoutBox from, LayoutBox to) {
        to.set(from.x, from.y, from.width, from.height);
        return to;
    }

    /** Whether a paragraph's borders draw a line: on any side, or (any false) under it. */
    public static boolean isVisible(app.document.model.DocumentModel doc, app.text.model.doc.DocElement paragraph, boolean any) {
        core.text.attr.BorderData b = doc.getAttributes().getBorder(paragraph);
        if (b == null) {
            return false;
        }
        if (!any) {
            return b.getStyle(core.text.attr.BorderData.BOTTOM) > 0;
        }
        for (int side = core.text.attr.BorderData.TOP; side <= core.text.attr.BorderData.RIGHT; side++) {
            if (b.getStyle(side) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The box of the paragraph at an offset of the view's text, in the box of its table cell or
     * else of the text area; null when the offset is outside the text.
     */
    public static office.text.layout.ParagraphNode findParagraphNode(DocumentView view, long offset, boolean inner) {
        app.document.model.DocumentModel doc = view.getDocument();
        if (offset < 0 || offset > doc.getLength()) {
            return null;
        }
        TableBlock t = TableBlock.find(doc, offset);
        app.core.layout.table.TableCell cell = t == null ? null : t.getCellAt(offset, doc);
        office.text.layout.SpecialRegionNode region = cell != null
                ? new office.text.layout.SpecialRegionNode(view, cell.getStart(), cell.getEnd(), office.core.tree.node.EditorListener.REGION)
                : new office.text.layout.SpecialRegionNode(view, 0L, doc.getLength() + 1, office.core.tree.node.EditorListener.AREA);
        for (office.core.tree.node.EditorListener n = region.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.containsOffset(offset, false)) {
                return (office.text.layout.ParagraphNode) n;
            }
        }
        return null;
    }

    /** The place of a laid-out box in the view (its own place plus its parents'), set into box. */
    public static LayoutBox getBounds(office.core.tree.node.EditorListener node, LayoutBox box) {
        if (node == null) {
            box.set(0, 0, 0, 0);
            return box;
        }
        float x = 0f;
        float y = 0f;
        for (office.core.tree.node.EditorListener n = node; n != null; n = n.getParent()) {
            x += n.getX();
            y += n.getY();
        }
        box.set(x, y, node.getWidth(), node.getHeight());
        return box;
    }

    /** The laid-out paragraph at an offset (as findParagraphNode). */
    public static office.core.tree.node.EditorListener findListener(DocumentView view, long offset, boolean inner) {
        return findParagraphNode(view, offset, inner);
    }

    public static office.core.tree.node.EditorListener getParagraphView(DocumentView view, long offset, boolean inner) {
        return findParagraphNode(view, offset, inner);
    }
}
