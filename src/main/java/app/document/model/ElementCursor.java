/*
 * Walks a story's character runs: each cursor fixes the element found at its offset when built,
 * reads that run's start and end from it, and next() builds a new cursor at the current end.
 */
package app.document.model;

import app.text.model.doc.DocElement;

/**
 * Walks the character runs of a story from a position on.
 */
public class ElementCursor {
    private final DocumentModel doc;
    private final DocElement element;

    public ElementCursor(DocumentModel doc, long offset) {
        this.doc = doc;
        this.element = doc.getElement(offset);
    }

    public DocElement getElement() {
        return element;
    }

    public long getStartOffset() {
        return element.getStartOffset(doc);
    }

    public long getStart() {
        return getStartOffset();
    }

    public long getOffset() {
        return getStartOffset();
    }

    public long getPosition() {
        return getStartOffset();
    }

    public long getEndOffset() {
        return element.getEndOffset(doc);
    }

    public long getEnd() {
        return getEndOffset();
    }

    public long getEndPos() {
        return getEndOffset();
    }

    /** The cursor on the next run, or null after the last one. */
    public ElementCursor next() {
        long end = getEndOffset();
        // Null when the end lies past the end of the story holding end - 1, or when the run has no
        // length, so a walk cannot stall at one position.
        if (end > doc.getEnd(end - 1) || end <= getStartOffset()) {
            return null;
        }
        return new ElementCursor(doc, end);
    }

    public ElementCursor getNext() {
        return next();
    }
}
