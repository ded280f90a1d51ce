package app.text.model;

import app.document.model.DocumentModel;

/**
 * A stretch of a text: from start to end (the last offset it covers), counted from the start of
 * its story, in a document model.
 */
public class ErrorValue {
    private final DocumentModel doc;
    private final long start;
    private final long end;

    public ErrorValue(DocumentModel doc, long start, long end) {
        this.doc = doc;
        this.start = start;
        this.end = end;
    }

    public DocumentModel getDocument() {
        return doc;
    }

    public long getStart(DocumentModel model) {
        return start;
    }

    public long getEnd() {
        return end;
    }
}
