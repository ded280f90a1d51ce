package app.doc.model;

import app.document.model.DocumentModel;
import app.document.view.DocumentView;
import app.writer.textrange.TextRange2;

/**
 * A footnote or endnote: its reference mark in the text (the user's mark, or its number) and its
 * text in a story of its own, which starts with a note mark and a space.
 */
public class NoteData {
    /** Story kinds of the texts of footnotes and endnotes. */
    public static final int FOOTNOTE_STORY = 6;
    public static final int ENDNOTE_STORY = 7;
    /** The note mark that starts a note's text. */
    public static final char NOTE_MARK = '\u0002';

    private NoteSettings owner;
    private final String customMark;
    private final int startSlot;
    private final int endSlot;
    private long story;

    NoteData(NoteSettings owner, long at, String customMark, String text) {
        this.owner = owner;
        this.customMark = customMark;
        DocumentModel doc = owner.getDocument();
        String mark = customMark != null ? customMark : String.valueOf(owner.getCount() + owner.getStartingNumber());
        doc.insertString(at, mark, owner.referenceFormat());
        this.startSlot = doc.getPositionMap().allocate(at, false);
        this.endSlot = doc.getPositionMap().allocate(at + mark.length(), true);
        this.story = doc.createStory(owner.getKind() == NoteSettings.FOOTNOTES ? FOOTNOTE_STORY : ENDNOTE_STORY);
        doc.insertString(story, NOTE_MARK + " " + text, null);
    }

    private DocumentModel doc() {
        return owner.getDocument();
    }

    long getReferenceStart() {
        return doc().getPositionMap().getOffset(startSlot);
    }

    /** The note's place among the notes of its kind, from 0. */
    public int getIndex() {
        return owner.indexOf(this);
    }

    /** The note's text. */
    public TextRange2 getRange() {
        DocumentView view = doc().getAttributes().getOwner();
        return view == null ? null : new TextRange2(view, story, story + doc().getLength(story));
    }

    /** The reference mark in the text. */
    public TextRange2 getReferenceRange() {
        DocumentView view = doc().getAttributes().getOwner();
        return view == null ? null : new TextRange2(view, getReferenceStart(), doc().getPositionMap().getOffset(endSlot));
    }

    /** Takes the note out: its reference mark and its text go, the notes after it are numbered again. */
    public void delete() {
        DocumentModel doc = doc();
        long s = getReferenceStart();
        doc.remove(s, doc.getPositionMap().getOffset(endSlot) - s);
        doc.removeStory(story);
        doc.getPositionMap().release(startSlot);
        doc.getPositionMap().release(endSlot);
        owner.remove(this);
    }

    /** Shows a number as the reference mark, unless the note has a mark of its own. */
    void setNumber(int number) {
        if (customMark != null) {
            return;
        }
        long s = getReferenceStart();
        long e = doc().getPositionMap().getOffset(endSlot);
        String n = String.valueOf(number);
        if (!n.equals(doc().getText(s, e - s))) {
            doc().insertString(e, n, owner.referenceFormat());
            doc().remove(s, e - s);
        }
    }

    /** Moves the note to the notes of another kind: its text goes to a story of that kind. */
    void moveTo(NoteSettings to) {
        DocumentModel doc = doc();
        String text = doc.getText(story, doc.getLength(story));
        doc.removeStory(story);
        owner = to;
        story = doc.createStory(to.getKind() == NoteSettings.FOOTNOTES ? FOOTNOTE_STORY : ENDNOTE_STORY);
        doc.insertString(story, text, null);
    }
}
