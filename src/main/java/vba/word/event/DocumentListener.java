package vba.word.event;

import vba.word.Document;

/**
 * Hears about a document a macro watches.
 */
public interface DocumentListener {
    /** The document's text or format changed. */
    void documentChanged(Document document);
}
