/*
 * Declares offset-based lookups of a text document's models, paragraphs, elements, runs and text,
 * plus two edits: inserting a string with attributes and applying attributes over a range.
 */
package app.text.model.doc;

import app.document.model.DocumentModel;
import app.document.model.PositionMap;
import app.document.model.SectionRange;
import app.text.model.ParagraphElement;

/**
 * What gives access to a text document: the document model itself and the view that shows it.
 */
public interface TextDocument {
    DocumentModel getDocumentModel();

    DocumentModel getModel();

    DocumentModel getFormatModel();

    ParagraphElement getParagraphElement(long offset);

    ParagraphElement getParagraphAt(long offset);

    DocElement getSectionElement(long offset);

    DocElement getElement(long offset);

    DocElement getRun(long offset);

    DocElement getElementById(long id);

    int getElementCount(long offset);

    int getCount(long storyOffset);

    PositionMap getParagraphTable();

    /**
     * Reads length characters starting at offset.
     */
    String getText(long offset, long length);

    /**
     * Inserts text at offset, carrying the given attributes.
     */
    void insertString(long offset, String text, SectionRange attrs);

    /**
     * Applies attrs over the span that starts at offset and runs length characters.
     */
    void applyRange(long offset, long length, SectionRange attrs);
}
