package engine.writer.text;

import app.document.model.DocumentModel;
import app.writer.textrange.TextRange2;

/**
 * A story of a document apart from the main text (a comment's text): its length and ranges in
 * it by offsets from its start.
 */
public class TextStory {
    private final DocumentModel doc;
    private final long base;

    public TextStory(DocumentModel doc, long base) {
        this.doc = doc;
        this.base = DocumentModel.baseOf(base);
    }

    public long getBase() {
        return base;
    }

    public long getLength() {
        return doc.getLength(base);
    }

    public String getText() {
        return doc.getText(base, getLength());
    }

    /** A range of the story; null when no view shows the document. */
    public TextRange2 getTextRange(int start, int end) {
        return doc.getAttributes().getOwner() == null ? null : new TextRange2(doc.getAttributes().getOwner(), base + start, base + end);
    }

    void setText(String text) {
        doc.remove(base, getLength());
        doc.insertString(base, text, null);
    }
}
