package app.doc.model;

import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.writer.textrange.TextRange2;

import java.util.ArrayList;
import java.util.List;

/**
 * The footnotes or the endnotes of a document, in text order, and how they are placed and
 * numbered.
 */
public class NoteSettings {
    /** Kinds of notes. */
    public static final int ENDNOTES = 0;
    public static final int FOOTNOTES = 1;
    private static final int PART = -11;

    private final DocumentModel doc;
    private final int kind;
    private final List<NoteData> notes = new ArrayList<>();
    private int location;
    private int numberingRule;
    private int numberStyle;
    private int startingNumber = 1;

    private NoteSettings(DocumentModel doc, int kind) {
        this.doc = doc;
        this.kind = kind;
    }

    /** The notes of a kind of a document, made on first use. */
    public static NoteSettings of(DocumentModel doc, int kind) {
        Object c = doc.getComponent(PART - kind);
        if (!(c instanceof NoteSettings)) {
            c = new NoteSettings(doc, kind);
            doc.setComponent(PART - kind, c);
        }
        return (NoteSettings) c;
    }

    public int getKind() {
        return kind;
    }

    DocumentModel getDocument() {
        return doc;
    }

    /**
     * Adds a note after a range: its reference mark (the given text, else the note's number) goes
     * into the text raised, and the note's text into a story of its own.
     */
    public NoteData addNote(TextRange2 range, String noteText, String noteRef) {
        long at = range.getEndPos();
        String mark = noteRef != null && !noteRef.isEmpty() ? noteRef : null;
        NoteData note = new NoteData(this, at, mark, noteText == null ? "" : noteText);
        notes.add(note);
        renumber();
        return note;
    }

    /** The notes in the order of their references. */
    private List<NoteData> sorted() {
        List<NoteData> r = new ArrayList<>(notes);
        r.sort((a, b) -> Long.compare(a.getReferenceStart(), b.getReferenceStart()));
        return r;
    }

    public int getCount() {
        return notes.size();
    }

    public NoteData getItem(int index) {
        List<NoteData> r = sorted();
        return index >= 0 && index < r.size() ? r.get(index) : null;
    }

    int indexOf(NoteData note) {
        return sorted().indexOf(note);
    }

    void remove(NoteData note) {
        notes.remove(note);
        renumber();
    }

    /** Writes the numbers of the notes that show their number. */
    void renumber() {
        List<NoteData> r = sorted();
        for (int i = 0; i < r.size(); i++) {
            r.get(i).setNumber(startingNumber + i);
        }
    }

    /** Makes every note of the document a note of the given kind. */
    public void convertNotes(int toKind) {
        NoteSettings from = of(doc, toKind == ENDNOTES ? FOOTNOTES : ENDNOTES);
        NoteSettings to = of(doc, toKind);
        for (NoteData n : new ArrayList<>(from.notes)) {
            from.notes.remove(n);
            n.moveTo(to);
            to.notes.add(n);
        }
        from.renumber();
        to.renumber();
    }

    SectionRange referenceFormat() {
        SectionRange r = new SectionRange();
        r.put(SectionRange.idOf(javax.swing.text.StyleConstants.Superscript), Boolean.TRUE);
        return r;
    }

    /**
     * Footnotes: 0 bottom of page, 1 below the text; endnotes: 0 end of section, 1 end of document.
     */
    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    /**
     * 0 numbered on through the document, 1 restarting each section (or page).
     */
    public int getNumberingRule() {
        return numberingRule;
    }

    public void setNumberingRule(int numberingRule) {
        this.numberingRule = numberingRule;
    }

    public int getNumberStyle() {
        return numberStyle;
    }

    public void setNumberStyle(int numberStyle) {
        this.numberStyle = numberStyle;
    }

    public int getStartingNumber() {
        return startingNumber;
    }

    public void setStartingNumber(int startingNumber) {
        this.startingNumber = startingNumber;
        renumber();
    }
}
