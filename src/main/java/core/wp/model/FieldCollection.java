package core.wp.model;

import app.doc.table.field.FieldMark;
import app.document.model.DocumentModel;
import app.document.view.DocumentView;
import app.writer.feature.mark.MarkCollection;
import app.writer.feature.mark.MarkReference;
import app.writer.model.WriterDocument;
import app.writer.textrange.FileFetcher;
import app.writer.textrange.MarkItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields of a stretch of a document (all of it, or a range), optionally of one kind only
 * (the tables of contents are the fields of kind TOC). Fields are added by the macro model's
 * field kind and kept as the document's field marks.
 */
public class FieldCollection {
    /** The macro model's field kinds, in pairs with the kind the field engine evaluates. */
    private static final int[] KINDS = {55, 33, 56, 24, 57, 65, 58, 66, 59, 12, 64, 79, 70, 72, 71, 37,
            73, 3, 74, 10, 75, 21, 76, 31, 77, 25, 78, 23, 79, 22, 80, 32, 81, 8, 86, 13, 87, 4, 88, 17,
            89, 19, 90, 85, 91, 29, 93, 69, 94, 14, 95, 18, 96, 20, 97, 28, 98, 26, 99, 27, 100, 16,
            101, 30, 102, 15, 109, 62, 110, 61, 111, 60, 117, 59};
    /** The kind of a table of contents. */
    public static final int TOC = 13;

    private final DocumentView view;
    private final long start;
    private final long end;
    private final int onlyKind;

    /** The fields between start and end (-1 for the end of the document); onlyKind -1 for all. */
    public FieldCollection(DocumentView view, long start, long end, int onlyKind) {
        this.view = view;
        this.start = start;
        this.end = end;
        this.onlyKind = onlyKind;
    }

    private DocumentModel doc() {
        return view.getModel();
    }

    private static int engineKind(int kind) {
        for (int i = 0; i < KINDS.length; i += 2) {
            if (KINDS[i] == kind) {
                return KINDS[i + 1];
            }
        }
        return kind;
    }

    /** Puts a field of a macro field kind with its code over start..end, which its result replaces. */
    public MarkItem add(long start, long end, int kind, String code) {
        FieldMark mark = FileFetcher.insertField(view, start, end, engineKind(kind), code, null);
        return mark == null ? null : new MarkItem(view, mark);
    }

    /** The fields that overlap start..end, in the order of the text. */
    public MarkItem[] getFields(long from, long to) {
        List<MarkItem> r = new ArrayList<>();
        Object h = doc().getHandler(WriterDocument.ANNOTATIONS);
        if (h instanceof MarkCollection) {
            long s = Math.max(from, start);
            long e = end < 0 ? to : Math.min(to, end);
            for (MarkReference m : ((MarkCollection) h).getMarks(s, e)) {
                if (m instanceof FieldMark && (onlyKind < 0 || ((FieldMark) m).getFieldType() == onlyKind)) {
                    r.add(new MarkItem(view, m));
                }
            }
        }
        return r.toArray(new MarkItem[0]);
    }

    private MarkItem[] all() {
        return getFields(start, end < 0 ? doc().getLength(0L) + 1 : end);
    }

    public int getCount() {
        return all().length;
    }

    public MarkItem getItem(int index) {
        MarkItem[] a = all();
        return index >= 0 && index < a.length ? a[index] : null;
    }

    /** Takes a field out: its result stays as text. */
    public void remove(MarkItem field) {
        field.unlink();
    }

    public void setLocked(long from, long to, boolean locked) {
        for (MarkItem f : getFields(from, to)) {
            f.setLocked(locked);
        }
    }

    public void unlink(long from, long to) {
        for (MarkItem f : getFields(from, to)) {
            f.unlink();
        }
    }

    /**
     * Works out every field's result again; returns the index of the first field that could not
     * be updated, -1 when all were.
     */
    public int update() {
        MarkItem[] a = all();
        int failed = -1;
        for (int i = 0; i < a.length; i++) {
            try {
                a[i].update();
            } catch (RuntimeException e) {
                if (failed < 0) {
                    failed = i;
                }
            }
        }
        return failed;
    }
}
