/*
 * Builds the layout node of one paragraph from a text component: the constructor reads indents and
 * spacing from the paragraph's format, ensureLayout turns the view rectangles of its first and
 * last characters into its bounds, and layoutChildren splits it into LINE nodes row by row.
 * Positions are measured in zoomed view pixels and divided by the zoom before they are stored,
 * each relative to the parent node. A node without a view only holds the values.
 */
package office.text.layout;

import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.document.view.DocumentView;
import app.sheet.model.AttributeHolder;
import app.text.model.doc.DocElement;
import office.core.tree.node.EditorListener;

import java.awt.Insets;
import java.awt.geom.Rectangle2D;
import java.util.List;

import javax.swing.text.BadLocationException;
import javax.swing.text.Utilities;

/**
 * The laid-out box of a paragraph: where its text stands between its indents, with a box for each
 * of its lines, and its indents and spacing (view units: points, as the view draws them). A node
 * made from a paragraph alone (no view) carries the values only, for a caller to change.
 */
public class ParagraphNode extends EditorListener {
    private final DocumentView view;
    private float leftIndent;
    private float rightIndent;
    private float spaceBefore;
    private float spaceAfter;
    private float lineSpacing;
    private boolean laidOut;
    private byte changeFlag;

    public ParagraphNode(DocElement paragraph) {
        this(null, paragraph);
    }

    public ParagraphNode(DocumentView view, DocElement paragraph) {
        super(paragraph.getDocument(), paragraph, PARAGRAPH);
        this.view = view;
        DocumentModel doc = paragraph.getDocument();
        // Reads the format of the paragraph element found at this paragraph's start offset;
        // indents go through the document's attribute holder, and spacing values that are missing
        // default to 0.
        SectionRange format = doc.getParagraphElement(paragraph.getStartOffset(doc)).getFormat();
        AttributeHolder attrs = doc.getAttributes();
        leftIndent = attrs.getLeftIndent(format);
        rightIndent = attrs.getRightIndent(format);
        spaceBefore = format.getFloat(AttributeHolder.SPACE_BEFORE, 0f);
        spaceAfter = format.getFloat(AttributeHolder.SPACE_AFTER, 0f);
        lineSpacing = format.getFloat(AttributeHolder.LINE_SPACING, 0f);
    }

    public DocumentModel getDocument() {
        return doc;
    }

    /** The paragraph's own format. */
    public SectionRange getAttributeKey(DocumentModel model) {
        return model.getParagraphElement(getStartOffset(model)).getFormat();
    }

    /**
     * A zoom of 0 or less is taken as 1, so the divisions by it below never give infinity or flip
     * signs.
     */
    private float zoom() {
        return view.getZoom() <= 0f ? 1f : view.getZoom();
    }

    /**
     * Gives null instead of throwing when the offset cannot be mapped, which ensureLayout and its
     * callers treat as no place.
     */
    private Rectangle2D at(long offset) {
        try {
            return view.modelToView2D((int) offset);
        } catch (BadLocationException e) {
            return null;
        }
    }

    /** Places the box: from the first line's top to the last line's bottom, between the indents. */
    @Override
    public void ensureLayout() {
        // Lays out at most once; laidOut is cleared again only by setChangeFlag with a non-zero
        // flag. Without a view there is nothing to measure.
        if (laidOut || view == null) {
            return;
        }
        // Set before measuring, so a paragraph whose offsets cannot be mapped is not measured
        // again on every call and keeps whatever bounds it had.
        laidOut = true;
        long start = getStartOffset(doc);
        // Measures the character before the end offset; Math.max keeps it at start when the
        // paragraph has no characters.
        long end = Math.max(start, getEndOffset(doc) - 1);
        Rectangle2D first = at(start);
        Rectangle2D last = at(end);
        if (first == null || last == null) {
            return;
        }
        Insets in = view.getInsets();
        float z = zoom();
        // Indents are unzoomed, so they are scaled by the zoom; e.g. view width 600, insets 10 and
        // 10, indents 20 and 30, zoom 2 give x = 10 + 40 = 50 and w = 580 - 100 = 480 pixels,
        // stored with no parent as 25 and 240.
        float absX = in.left + leftIndent * z;
        float absY = (float) first.getY();
        float w = view.getWidth() - in.left - in.right - (leftIndent + rightIndent) * z;
        float h = (float) (last.getMaxY() - first.getY());
        float px = 0f;
        float py = 0f;
        // The parent's stored position is unzoomed, so it is scaled to pixels before being
        // subtracted, which makes the stored bounds relative to the parent.
        if (getParent() != null) {
            px = getParent().getX() * z;
            py = getParent().getY() * z;
            // Inside a region node the indents count from the region's left edge and width instead
            // of the view's.
            if (getParent() instanceof SpecialRegionNode) {
                absX = px + leftIndent * z;
                w = getParent().getWidth() * z - (leftIndent + rightIndent) * z;
            }
        }
        // A negative width, when the indents exceed the space available, is clamped to 0.
        setBounds((absX - px) / z, (absY - py) / z, Math.max(0f, w) / z, h / z);
    }

    /** The lines of the paragraph, placed relative to it. */
    @Override
    protected void layoutChildren(List<EditorListener> into) {
        if (view == null) {
            return;
        }
        // The lines are placed relative to this node, so its own bounds must be set first.
        ensureLayout();
        float z = zoom();
        float ax = 0f;
        float ay = 0f;
        // Adds up the stored positions of this node and every ancestor to get its absolute pixel
        // origin, which each line's position is then taken from.
        for (EditorListener n = this; n != null; n = n.getParent()) {
            ax += n.getX() * z;
            ay += n.getY() * z;
        }
        long start = getStartOffset(doc);
        long end = getEndOffset(doc);
        try {
            int off = (int) start;
            while (off < end) {
                int rowStart = Utilities.getRowStart(view, off);
                int rowEnd = Utilities.getRowEnd(view, off);
                // A line starts at its row's first character, clamped to the paragraph's start,
                // and runs to the x of the row end, never with a negative width.
                Rectangle2D a = view.modelToView2D(Math.max(rowStart, (int) start));
                Rectangle2D b = view.modelToView2D(rowEnd);
                // Stops when a position cannot be mapped or the row end lies before the offset,
                // since the loop would otherwise not advance.
                if (a == null || b == null || rowEnd < off) {
                    break;
                }
                into.add(new EditorListener(doc, element, LINE, (float) (a.getX() - ax) / z, (float) (a.getY() - ay) / z,
                        (float) Math.max(0, b.getX() - a.getX()) / z, (float) a.getHeight() / z));
                // Continues at the character after the row end; e.g. rows ending at 40 and 79 in a
                // paragraph from 0 to 80 give lines starting at 0 and 41, then off = 80 ends the
                // loop.
                off = rowEnd + 1;
            }
        } catch (BadLocationException e) {
            // the paragraph changed under the node: no lines
        }
    }

    public float getLeftIndent() {
        return leftIndent;
    }

    public void setLeftIndent(float leftIndent) {
        this.leftIndent = leftIndent;
    }

    public float getRightIndent() {
        return rightIndent;
    }

    public void setRightIndent(float rightIndent) {
        this.rightIndent = rightIndent;
    }

    public float getSpaceBefore() {
        return spaceBefore;
    }

    public void setSpaceBefore(float spaceBefore) {
        this.spaceBefore = spaceBefore;
    }

    public float getSpaceAfter() {
        return spaceAfter;
    }

    public void setSpaceAfter(float spaceAfter) {
        this.spaceAfter = spaceAfter;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    /** Marks the node as changed by an edit of its values (1), so it is laid out again. */
    public void setChangeFlag(byte flag) {
        // Any non-zero flag, not only 1, clears laidOut; a flag of 0 leaves the layout state as it
        // is.
        this.changeFlag = flag;
        if (flag != 0) {
            laidOut = false;
        }
    }

    public byte getChangeFlag() {
        return changeFlag;
    }
}
