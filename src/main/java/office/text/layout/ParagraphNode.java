package office.text.layout;

import app.core.attrs.AttributeStore;
import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.text.model.doc.DocElement;
import app.wordproc.view.LineSpacing;
import app.wp.para.ParagraphStyle;

import office.core.tree.node.EditorListener;

import javax.swing.text.StyleConstants;

/**
 * The laid-out box of one paragraph: its lines are its children. Its indents and spacing are
 * those of the paragraph's format; setting one changes the paragraph in the document.
 */
public class ParagraphNode extends EditorListener {
    /** One list level indents a paragraph this far, in points. */
    public static final float LIST_INDENT_STEP = 18f;

    private DocumentModel document;
    private byte changeFlag;

    /** A box of the paragraph; it shows the paragraph's text once laid out. */
    public ParagraphNode(DocElement element) {
        super(PARAGRAPH, element, -1, -1);
    }

    public ParagraphNode(DocumentModel document, DocElement element) {
        super(PARAGRAPH, element, element.getStartOffset(document), element.getEndOffset(document));
        this.document = document;
    }

    public DocumentModel getDocument() {
        return document;
    }

    private SectionRange format() {
        return element == null ? new SectionRange() : element.toRange();
    }

    private void change(SectionRange attrs) {
        if (document != null && element != null) {
            long s = element.getStartOffset(document);
            document.setParagraphAttributes(s, Math.max(1, element.getEndOffset(document) - s), attrs);
        }
    }

    public float getLeftIndent() {
        return StyleConstants.getLeftIndent(format());
    }

    public float getRightIndent() {
        return StyleConstants.getRightIndent(format());
    }

    public float getFirstLineIndent() {
        return StyleConstants.getFirstLineIndent(format());
    }

    public float getSpaceBefore() {
        return StyleConstants.getSpaceAbove(format());
    }

    public float getSpaceAfter() {
        return StyleConstants.getSpaceBelow(format());
    }

    public void setLeftIndent(float indent) {
        SectionRange a = new SectionRange();
        StyleConstants.setLeftIndent(a, indent);
        change(a);
    }

    public void setRightIndent(float indent) {
        SectionRange a = new SectionRange();
        StyleConstants.setRightIndent(a, indent);
        change(a);
    }

    public void setSpaceBefore(float space) {
        SectionRange a = new SectionRange();
        StyleConstants.setSpaceAbove(a, space);
        change(a);
    }

    public void setSpaceAfter(float space) {
        SectionRange a = new SectionRange();
        StyleConstants.setSpaceBelow(a, space);
        change(a);
    }

    /** The line spacing of the paragraph: its rule and value. */
    public LineSpacing getLineSpacing() {
        SectionRange f = format();
        return new LineSpacing(f.getInt(AttributeStore.LINE_SPACING_RULE, 0), f.getFloat(AttributeStore.LINE_SPACING, 0f));
    }

    /** The list style of a bulleted paragraph; null for a paragraph that is not a list item. */
    public ParagraphStyle getParagraphStyle() {
        if (document == null || element == null || !document.isBulleted(element)) {
            return null;
        }
        return new ParagraphStyle(LIST_INDENT_STEP);
    }

    public int getListLevel() {
        return document == null || element == null ? 0 : document.getListLevel(element);
    }

    /** The box of the next paragraph of the same text, or null after the last. */
    public EditorListener getNextInFlow() {
        EditorListener next = getNextSibling();
        while (next != null && !(next instanceof ParagraphNode)) {
            next = next.getNextSibling();
        }
        return next;
    }

    /** Lays the text out again when the paragraph changed since. */
    public void ensureLayout() {
        if (changeFlag != 0 && getParent() instanceof app.document.model.view.EditorBlock) {
            ((app.document.model.view.EditorBlock) getParent()).refreshLayout();
        }
        changeFlag = 0;
    }

    /** Marks what changed in the paragraph since it was laid out (0 nothing). */
    public void setChangeFlag(byte flag) {
        changeFlag = flag;
    }

    public byte getChangeFlag() {
        return changeFlag;
    }
}
