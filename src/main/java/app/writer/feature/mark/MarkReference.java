package app.writer.feature.mark;

import app.document.model.DocumentModel;

/**
 * A marked stretch of a document (a bookmark, field or comment anchor). Its ends are tracked
 * positions, so they follow edits made before and inside it.
 */
public class MarkReference {
    private final int startSlot;
    private final int endSlot;
    private final int kind;
    private String name;
    private String text;

    public MarkReference(DocumentModel doc, long start, long end, int kind, String name) {
        this.startSlot = doc.getPositionMap().allocate(start, false);
        this.endSlot = doc.getPositionMap().allocate(end, true);
        this.kind = kind;
        this.name = name;
    }

    public long getStart(DocumentModel doc) {
        return doc.getPositionMap().getOffset(startSlot);
    }

    public long getEnd(DocumentModel doc) {
        return doc.getPositionMap().getOffset(endSlot);
    }

    /** The kind of mark; see {@link MarkCollection}. */
    public int getKind() {
        return kind;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The mark's code or note text. */
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    void release(DocumentModel doc) {
        doc.getPositionMap().release(startSlot);
        doc.getPositionMap().release(endSlot);
    }
}
