package engine.doc.model;

import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.document.view.DocumentView;
import app.writer.textrange.TextRange2;

/**
 * A tracked change: text inserted (type 1) or deleted (type 2) while changes were tracked, with
 * its author and time. An insertion spans its text; a deletion keeps the removed text and the
 * place it was taken from, so rejecting it puts the text back.
 */
public class RevisionInfo {
    public static final int INSERT = 1;
    public static final int DELETE = 2;

    private final RevisionCollection owner;
    private final int type;
    private final String author;
    private final long time;
    private final int startSlot;
    private final int endSlot;
    private final String removedText;
    private final SectionRange removedFormat;

    RevisionInfo(RevisionCollection owner, int type, String author, long start, long end, String removedText, SectionRange removedFormat) {
        this.owner = owner;
        this.type = type;
        this.author = author;
        this.time = System.currentTimeMillis();
        this.startSlot = owner.doc().getPositionMap().allocate(start, false);
        this.endSlot = owner.doc().getPositionMap().allocate(end, true);
        this.removedText = removedText;
        this.removedFormat = removedFormat;
    }

    public String getAuthor() {
        return author;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public long getStart() {
        return owner.doc().getPositionMap().getOffset(startSlot);
    }

    public long getEnd() {
        return owner.doc().getPositionMap().getOffset(endSlot);
    }

    /** What a change of format was; insertions and deletions change no format. */
    public String getFormatDescription() {
        return "";
    }

    /** The inserted text, or the place of the deleted text; null when no view shows the document. */
    public TextRange2 getRange() {
        DocumentView view = owner.doc().getAttributes().getOwner();
        return view == null ? null : new TextRange2(view, getStart(), type == INSERT ? getEnd() : getStart());
    }

    String getRemovedText() {
        return removedText;
    }

    /** Keeps the change: an insertion stays in the text, a deletion stays out of it. */
    public void accept() {
        owner.remove(this);
    }

    /** Undoes the change: inserted text goes, deleted text comes back. */
    public void reject() {
        long start = getStart();
        long end = getEnd();
        owner.remove(this);
        DocumentModel doc = owner.doc();
        boolean tracking = doc.isTrackingChanges();
        doc.setTrackingChanges(false);
        try {
            if (type == INSERT) {
                doc.remove(start, end - start);
            } else {
                doc.insertString(start, removedText, removedFormat);
            }
        } finally {
            doc.setTrackingChanges(tracking);
        }
    }

    void release() {
        owner.doc().getPositionMap().release(startSlot);
        owner.doc().getPositionMap().release(endSlot);
    }
}
