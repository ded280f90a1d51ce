package app.text.model.doc;

import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.text.model.style.CharFormat;

import javax.swing.text.AttributeSet;
import javax.swing.text.Element;

/**
 * An element of a text document: a character run, a paragraph or a section, with its place in
 * the document and its attributes. The offsets are those the element had when it was looked up.
 */
public class DocElement {
    public static final int RUN = 0;
    public static final int PARAGRAPH = 1;
    public static final int SECTION = 2;

    protected final DocumentModel doc;
    protected final long start;
    protected final long end;
    protected final int type;
    protected final CharFormat format;

    public DocElement(DocumentModel doc, long base, Element e) {
        this(doc, base + e.getStartOffset(), base + e.getEndOffset(), e.isLeaf() ? RUN : PARAGRAPH, e.getAttributes());
    }

    public DocElement(DocumentModel doc, long start, long end, int type, AttributeSet attrs) {
        this.doc = doc;
        this.start = start;
        this.end = end;
        this.type = type;
        this.format = new CharFormat(attrs);
    }

    /** The document the element is part of. */
    public DocumentModel getDocument() {
        return doc;
    }

    public long getStartOffset(DocumentModel model) {
        return start;
    }

    public long getEndOffset(DocumentModel model) {
        return end;
    }

    public long getStartPosition(DocumentModel model) {
        return start;
    }

    public long getEndPosition(DocumentModel model) {
        return end;
    }

    public long getStart(DocumentModel model) {
        return start;
    }

    public long getEnd(DocumentModel model) {
        return end;
    }

    public long getFirstPos(TextDocument model) {
        return start;
    }

    public long getPosition(TextDocument model) {
        return start;
    }

    /** The offset just after this element, where the next one starts. */
    public long getNextPos(TextDocument model) {
        return end;
    }

    public long getNext(TextDocument model) {
        return end;
    }

    public CharFormat getCharAttr() {
        return format;
    }

    public long getOffset(DocumentModel model) {
        return start;
    }

    public long getLength(DocumentModel model) {
        return end - start;
    }

    /** The text the element covers. */
    public String getText() {
        return doc.getText(start, end - start);
    }

    public int getType() {
        return type;
    }

    /** The element's own attributes (a copy: change the document to change them). */
    public CharFormat getAttributes() {
        return format;
    }

    public CharFormat getFormat() {
        return format;
    }

    public short[] getAttributeIds() {
        return format.toAttributes(doc);
    }

    /** The named style the element is based on (0, the normal style, when none is set). */
    public int getAttributeId() {
        return Math.max(0, doc.getAttributes().getBasedOn(format));
    }

    public int getAttributeIndex() {
        return getAttributeId();
    }

    /** The id of the paragraph after this one, or -1 after the last. */
    public long getNextPointer(TextDocument document) {
        return end <= document.getDocumentModel().getEnd(start) ? end : -1L;
    }

    public SectionRange toRange() {
        return format.copy();
    }
}
