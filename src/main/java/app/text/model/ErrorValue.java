package app.text.model;

import app.document.model.DocumentModel;

/**
 * A stretch of a text: from start to end (the last offset it covers), counted from the start of
 * its story (base), in a document model.
 */
public class ErrorValue {
    private final DocumentModel doc;
    private final long base;
    private final long start;
    private final long end;

    /** A stretch of the story that begins at offset 0 of the model, or given in model offsets. */
    public ErrorValue(DocumentModel doc, long start, long end) {
        this(doc, 0L, start, end);
    }

    public ErrorValue(DocumentModel doc, long base, long start, long end) {
        this.doc = doc;
        this.base = base;
        this.start = start;
        this.end = end;
    }

    public DocumentModel getDocument() {
        return doc;
    }

    /** The model offset the story of the stretch begins at. */
    public long getBase() {
        return base;
    }

    /** The offset in the model the stretch begins at. */
    public long getStart(DocumentModel model) {
        return base + start;
    }

    /** The number of characters of the stretch. */
    public long getLength() {
        return Math.max(0L, end - start + 1);
    }

    public long getEnd() {
        return end;
    }

    /** The text of the stretch. */
    public String getText() {
        return end < start ? "" : doc.getText(base + start, end - start + 1);
    }
}
