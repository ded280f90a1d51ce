package engine.doc.model;

import app.document.model.DocumentModel;
import app.document.model.SectionRange;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * The tracked changes of a document. While the document tracks changes, text typed or inserted
 * into the main text becomes an insertion and text removed from it a deletion. It also keeps how
 * tracked changes are shown: the display mode and the track-change options (marks and colours of
 * insertions, deletions and changed lines, as an array of values).
 */
public class RevisionCollection {
    private static final int PART = -13;
    /** The option values: marks and colours of insertions, deletions, format and line changes. */
    private static final int[] DEFAULT_OPTIONS = {1, -1, 2, -1, 0, -1, 3, -1, -1, 0, 0, 0, 0, 0, 0};

    private final DocumentModel doc;
    private final List<RevisionInfo> revisions = new ArrayList<>();
    private int displayMode;
    private int[] options = DEFAULT_OPTIONS.clone();
    private String author = System.getProperty("user.name", "");

    private RevisionCollection(DocumentModel doc) {
        this.doc = doc;
        DocumentFilter previous = doc.getDocumentFilter();
        doc.setDocumentFilter(new Recorder(previous));
    }

    /** The tracked changes of a document; from the first call on, its edits are watched. */
    public static RevisionCollection of(DocumentModel doc) {
        Object c = doc.getComponent(PART);
        if (!(c instanceof RevisionCollection)) {
            c = new RevisionCollection(doc);
            doc.setComponent(PART, c);
        }
        return (RevisionCollection) c;
    }

    DocumentModel doc() {
        return doc;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getCount() {
        return revisions.size();
    }

    /** The change with a 0-based index in document order. */
    public RevisionInfo getRevision(int index) {
        List<RevisionInfo> sorted = sorted();
        return index >= 0 && index < sorted.size() ? sorted.get(index) : null;
    }

    private List<RevisionInfo> sorted() {
        List<RevisionInfo> r = new ArrayList<>(revisions);
        r.sort((a, b) -> Long.compare(a.getStart(), b.getStart()));
        return r;
    }

    void remove(RevisionInfo revision) {
        if (revisions.remove(revision)) {
            revision.release();
        }
    }

    public void acceptAll() {
        for (RevisionInfo r : sorted()) {
            r.accept();
        }
    }

    /** Rejects every change, the last first so the earlier places stay right. */
    public void rejectAll() {
        List<RevisionInfo> r = sorted();
        for (int i = r.size() - 1; i >= 0; i--) {
            r.get(i).reject();
        }
    }

    /** 0 shows the changes marked, 1 the text as it would be with the changes taken. */
    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    /** Takes the track-change option values. */
    public void apply(int[] values) {
        options = Arrays.copyOf(values, Math.max(values.length, DEFAULT_OPTIONS.length));
        for (int i = values.length; i < DEFAULT_OPTIONS.length; i++) {
            options[i] = DEFAULT_OPTIONS[i];
        }
    }

    public int[] getValues() {
        return options.clone();
    }

    /** Records edits of the main text as changes while the document tracks them. */
    private class Recorder extends DocumentFilter {
        private final DocumentFilter next;

        Recorder(DocumentFilter next) {
            this.next = next;
        }

        @Override
        public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
            if (next != null) {
                next.insertString(fb, offset, text, attr);
            } else {
                fb.insertString(offset, text, attr);
            }
            if (doc.isTrackingChanges() && text != null && !text.isEmpty()) {
                revisions.add(new RevisionInfo(RevisionCollection.this, RevisionInfo.INSERT, author, offset, offset + text.length(), null, null));
            }
        }

        @Override
        public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
            String removed = doc.isTrackingChanges() && length > 0 ? fb.getDocument().getText(offset, length) : null;
            SectionRange format = removed == null ? null : new SectionRange(doc.getCharacterElement(offset).getAttributes());
            if (next != null) {
                next.remove(fb, offset, length);
            } else {
                fb.remove(offset, length);
            }
            if (removed != null) {
                revisions.add(new RevisionInfo(RevisionCollection.this, RevisionInfo.DELETE, author, offset, offset, removed, format));
            }
        }

        @Override
        public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
            if (length > 0) {
                remove(fb, offset, length);
            }
            if (text != null) {
                insertString(fb, offset, text, attrs);
            }
        }
    }
}
