package office.text.layout;

import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.document.view.DocumentView;
import app.text.model.doc.DocElement;

import office.core.tree.node.EditorListener;

import java.awt.geom.Rectangle2D;

import javax.swing.text.BadLocationException;
import javax.swing.text.StyleConstants;

/**
 * The laid-out box of a paragraph: where its text stands in the view, and its indents and
 * spacing (points). A node made from a paragraph alone (no view) carries the values only.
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
        SectionRange format = paragraph.toRange();
        leftIndent = StyleConstants.getLeftIndent(format);
        rightIndent = StyleConstants.getRightIndent(format);
        spaceBefore = StyleConstants.getSpaceAbove(format);
        spaceAfter = StyleConstants.getSpaceBelow(format);
        lineSpacing = StyleConstants.getLineSpacing(format);
    }

    public DocumentModel getDocument() {
        return doc;
    }

    private Rectangle2D at(long offset) {
        try {
            return view.modelToView2D((int) offset);
        } catch (BadLocationException e) {
            return null;
        }
    }

    /** Places the box in the view: from the first line's top to the last line's bottom. */
    @Override
    public void ensureLayout() {
        if (laidOut || view == null) {
            return;
        }
        laidOut = true;
        long start = getStartOffset(doc);
        Rectangle2D first = at(start);
        Rectangle2D last = at(Math.max(start, getEndOffset(doc) - 1));
        if (first != null && last != null) {
            setBounds(leftIndent, (float) first.getY(), Math.max(0f, view.getWidth() - leftIndent - rightIndent),
                    (float) (last.getMaxY() - first.getY()));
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
        this.changeFlag = flag;
        if (flag != 0) {
            laidOut = false;
        }
    }

    public byte getChangeFlag() {
        return changeFlag;
    }
}
