package app.writer.feature.mark;

import app.document.model.DocumentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The marks of a document of one family (bookmarks, or fields and comments), kept in document
 * order of their starts.
 */
public class MarkCollection {
    public static final int BOOKMARK = 0;
    public static final int FIELD = 1;
    public static final int COMMENT = 2;

    protected final DocumentModel doc;
    private final List<MarkReference> marks = new ArrayList<>();

    public MarkCollection(DocumentModel doc) {
        this.doc = doc;
    }

    /** Marks a stretch (a range inserted by a macro) and returns the mark. */
    public MarkReference addMark(long start, long end) {
        return add(new MarkReference(doc, start, end, BOOKMARK, null));
    }

    public MarkReference add(MarkReference mark) {
        marks.add(mark);
        return mark;
    }

    public void remove(MarkReference mark) {
        if (marks.remove(mark)) {
            mark.release(doc);
        }
    }

    public MarkReference find(String name) {
        for (MarkReference m : marks) {
            if (name != null && name.equals(m.getName())) {
                return m;
            }
        }
        return null;
    }

    /** The marks that overlap [start, end), in document order; an empty range takes those at it. */
    public MarkReference[] getMarks(long start, long end) {
        List<MarkReference> r = new ArrayList<>();
        for (MarkReference m : marks) {
            long s = m.getStart(doc);
            long e = m.getEnd(doc);
            if (s < end && e > start || s == start || (start == end && s <= start && e >= start)) {
                r.add(m);
            }
        }
        r.sort((a, b) -> Long.compare(a.getStart(doc), b.getStart(doc)));
        return r.toArray(new MarkReference[0]);
    }

    public int getCount() {
        return marks.size();
    }
}
