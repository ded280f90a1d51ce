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

    /** Copies the place and size of a box into another and returns that one. */
    public static LayoutBox copyBounds(LayoutBox from, LayoutBox to) {
        to.set(from.x, from.y, from.width, from.height);
        return to;
    }

    /** The laid-out box of the paragraph at an offset of the view (placed by the view). */
    public static office.text.layout.ParagraphNode getParagraphView(DocumentView view, long offset, boolean inner) {
        return new office.text.layout.ParagraphNode(view, view.getDocModel().getParagraphAt(offset));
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
}
