/*
 * Gives a fixed offset range of the view's text a node of its own: its start and end override the
 * inherited offsets, its bounds come from the view's insets for AREA or from the rows of its first
 * and last characters for any other type, and its children are a new ParagraphNode for each
 * paragraph in the range. ParagraphNode checks for this type to measure its indents from the
 * region's width.
 */
package office.text.layout;

import app.document.model.DocumentModel;
import app.document.view.DocumentView;
import app.editor.DocumentUtil;
import app.text.model.doc.DocElement;
import office.core.tree.node.EditorListener;

import java.awt.Insets;
import java.awt.geom.Rectangle2D;
import java.util.List;

import javax.swing.text.BadLocationException;

/**
 * A region of laid-out text whose paragraphs are its children: the text area of the view (type
 * AREA), or a table cell (type REGION), which spans the lines of its paragraphs.
 */
public class SpecialRegionNode extends EditorListener {
    private final DocumentView view;
    private final long start;
    private final long end;
    private boolean laidOut;

    public SpecialRegionNode(DocumentView view, long start, long end, int type) {
        super(view.getDocument(), null, type);
        this.view = view;
        this.start = start;
        this.end = end;
    }

    @Override
    public long getStartOffset(DocumentModel model) {
        return start;
    }

    @Override
    public long getEndOffset(DocumentModel model) {
        return end;
    }

    @Override
    public void ensureLayout() {
        // Lays out once; nothing in this class clears laidOut again.
        if (laidOut) {
            return;
        }
        laidOut = true;
        float z = view.getZoom() <= 0f ? 1f : view.getZoom();
        Insets in = view.getInsets();
        float w = view.getWidth() - in.left - in.right;
        // The text area fills the whole view inside its insets.
        if (getType() == AREA) {
            setBounds(in.left / z, in.top / z, w / z, (view.getHeight() - in.top - in.bottom) / z);
            return;
        }
        try {
            Rectangle2D a = view.modelToView2D((int) start);
            // Measures down to the character before end, kept at start for an empty range, so the
            // height runs from the top of the first row to the bottom of the last.
            Rectangle2D b = view.modelToView2D((int) Math.max(start, end - 1));
            if (a != null && b != null) {
                setBounds(in.left / z, (float) a.getY() / z, w / z, (float) (b.getMaxY() - a.getY()) / z);
            }
        } catch (BadLocationException e) {
            // the text changed under the node: it keeps no place
        }
    }

    @Override
    protected void layoutChildren(List<EditorListener> into) {
        // Asks for paragraphs only up to end - 1, and the check below also drops any paragraph
        // starting at or after end.
        for (DocElement p : DocumentUtil.getParagraphs(doc, start, Math.max(start, end - 1))) {
            if (p.getStartOffset(doc) < end) {
                into.add(new ParagraphNode(view, p));
            }
        }
    }
}
