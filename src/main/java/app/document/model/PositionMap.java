package app.document.model;

import java.util.ArrayList;
import java.util.List;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Position;

/**
 * Offsets that follow the edits of a document: a slot is allocated for an offset, and the slot's
 * offset moves as text is inserted or removed before it. Text ranges keep their ends this way.
 * An offset before the start of the main text is its start.
 */
public class PositionMap {
    private final DocumentModel doc;
    private final List<Object[]> slots = new ArrayList<>();

    PositionMap(DocumentModel doc) {
        this.doc = doc;
        // slot 0 holds nothing: a diagram node not given a slot yet stands at 0 (JalsaLioNode)
        slots.add(null);
    }

    /** Allocates a tracked position; a forward bias keeps it after text inserted right at it. */
    public synchronized int allocate(long offset, boolean forward) {
        offset = underflow(offset);
        DefaultStyledDocument d = doc.story(offset);
        int local = Math.max(0, Math.min(DocumentModel.localOf(offset), d.getLength()));
        Position p;
        try {
            p = d.createPosition(local);
        } catch (BadLocationException e) {
            throw new IllegalArgumentException(e);
        }
        Object[] slot = {DocumentModel.baseOf(offset), p, d, forward};
        follow(d);
        for (int i = 1; i < slots.size(); i++) {
            if (slots.get(i) == null) {
                slots.set(i, slot);
                return i;
            }
        }
        slots.add(slot);
        return slots.size() - 1;
    }

    private final java.util.Set<DefaultStyledDocument> followed = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    /**
     * A document's position moves after text inserted right at it, except at 0, where it stays:
     * here a forward position at 0 is moved after text inserted there, and a backward one
     * anywhere else is kept before it.
     */
    private void follow(DefaultStyledDocument d) {
        if (!followed.add(d)) {
            return;
        }
        d.addDocumentListener(new javax.swing.event.DocumentListener() {
            public void insertUpdate(javax.swing.event.DocumentEvent e) {
                int at = e.getOffset();
                synchronized (PositionMap.this) {
                    for (Object[] slot : slots) {
                        if (slot == null || slot[2] != d) {
                            continue;
                        }
                        boolean forward = Boolean.TRUE.equals(slot[3]);
                        int now = ((Position) slot[1]).getOffset();
                        try {
                            if (at == 0 && forward && now == 0) {
                                slot[1] = d.createPosition(e.getLength());
                            } else if (at > 0 && !forward && now == at + e.getLength()) {
                                slot[1] = d.createPosition(at);
                            }
                        } catch (BadLocationException ex) {
                            throw new IllegalStateException(ex);
                        }
                    }
                }
            }

            public void removeUpdate(javax.swing.event.DocumentEvent e) {
            }

            public void changedUpdate(javax.swing.event.DocumentEvent e) {
            }
        });
    }

    /** An offset moved back past the start of the main text (a small negative number) is its start. */
    private static long underflow(long offset) {
        return offset < 0 && offset >= -(1L << 32) ? 0L : offset;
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

    /** The offset held in the slot: a diagram node's slot (JalsaLioNode.getIndex) holds the start of its text. */
    public long getStartOffset(int index) {
        return getOffset(index);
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
        offset = underflow(offset);
        if (index >= 0 && index < slots.size() && slots.get(index) != null) {
            DefaultStyledDocument d = doc.story(offset);
            try {
                Object[] old = slots.get(index);
                slots.set(index, new Object[] {DocumentModel.baseOf(offset),
                        d.createPosition(Math.max(0, Math.min(DocumentModel.localOf(offset), d.getLength()))), d, old[3]});
                follow(d);
            } catch (BadLocationException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }
}
