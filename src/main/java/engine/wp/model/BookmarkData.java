package engine.wp.model;

import app.document.model.DocumentModel;

/**
 * A named place or span of a document's text. Its ends are tracked positions, so they follow the
 * edits made before and inside it. The view type is the view the offsets are asked for; a
 * bookmark has the same offsets in every view.
 */
public class BookmarkData {

    private final DocumentModel doc;
    private final String name;
    private int startSlot;
    private int endSlot;

    BookmarkData(DocumentModel doc, String name, long start, long end) {
        this.doc = doc;
        this.name = name;
        this.startSlot = doc.getPositionMap().allocate(start, false);
        this.endSlot = doc.getPositionMap().allocate(end, true);
    }

    public String getName() {
        return name;
    }

    public long getStart(int viewType) {
        return doc.getPositionMap().getOffset(startSlot);
    }

    public long getEnd(int viewType) {
        return doc.getPositionMap().getOffset(endSlot);
    }

    public void setStart(long start, int viewType) {
        doc.getPositionMap().release(startSlot);
        startSlot = doc.getPositionMap().allocate(start, false);
    }

    public void setEnd(long end, int viewType) {
        doc.getPositionMap().release(endSlot);
        endSlot = doc.getPositionMap().allocate(end, true);
    }

    boolean isHidden() {
        return name.startsWith("_");
    }

    void release() {
        doc.getPositionMap().release(startSlot);
        doc.getPositionMap().release(endSlot);
    }
}
