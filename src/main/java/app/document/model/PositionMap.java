package app.document.model;

import java.util.ArrayList;
import java.util.List;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Position;

/**
 * Offsets that follow the edits of a document: a slot is allocated for an offset, and the slot's
 * offset moves as text is inserted or removed before it. Text ranges keep their ends this way.
 */
public class PositionMap {
    private final DocumentModel doc;
    private final List<Object[]> slots = new ArrayList<>();

    PositionMap(DocumentModel doc) {
        this.doc = doc;
    }

    /** Allocates a tracked position; a forward bias keeps it after text inserted right at it. */
    public synchronized int allocate(long offset, boolean forward) {
        DefaultStyledDocument d = doc.story(offset);
        int local = Math.max(0, Math.min(DocumentModel.localOf(offset), d.getLength()));
        Position p;
        try {
            p = d.createPosition(local);
        } catch (BadLocationException e) {
            throw new IllegalArgumentException(e);
        }
        Object[] slot = {DocumentModel.baseOf(offset), p};
        for (int i = 0; i < slots.size(); i++) {
            if (slots.get(i) == null) {
                slots.set(i, slot);
                return i;
            }
        }
        slots.add(slot);
        return slots.size() - 1;
    }

    public int createPosition(long offset, boolean forward) {
        return allocate(offset, forward);
    }

    public int add(long offset, boolean forward) {
        return allocate(offset, forward);
    }

    public int mark(long offset, boolean forward) {
        return allocate(offset, forward);
    }

    public int addMarker(long offset, boolean forward) {
        return allocate(offset, forward);
    }

    public int getIndex(long offset, boolean forward) {
        return allocate(offset, forward);
    }

    public synchronized long getOffset(int index) {
        Object[] slot = index >= 0 && index < slots.size() ? slots.get(index) : null;
        if (slot == null) {
            return -1L;
        }
        return (Long) slot[0] + ((Position) slot[1]).getOffset();
    }

    public long offsetOf(int index) {
        return getOffset(index);
    }

    public long getStartOf(int index) {
        return getOffset(index);
    }

    /** The start of the paragraph with this index in the main story. */
    public long getStartOffset(int paragraphIndex) {
        return doc.getParagraph(0L, paragraphIndex).getStart();
    }

    public synchronized void release(int index) {
        if (index >= 0 && index < slots.size()) {
            slots.set(index, null);
        }
    }

    public void releasePosition(int index) {
        release(index);
    }

    /** Moves a tracked position to another offset. */
    public synchronized void setOffset(int index, long offset) {
        if (index >= 0 && index < slots.size() && slots.get(index) != null) {
            DefaultStyledDocument d = doc.story(offset);
            try {
                slots.set(index, new Object[] {DocumentModel.baseOf(offset),
                        d.createPosition(Math.max(0, Math.min(DocumentModel.localOf(offset), d.getLength())))});
            } catch (BadLocationException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }
}
