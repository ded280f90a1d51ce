/*
 * Gives access by index to the paragraphs between two tracked positions and runs formatting, case
 * changes, insertion, removal, moving and Chinese conversion on them. The two ends are kept as
 * slots of the document's position map and turned into offsets on each call. elements() asks
 * FileFetcher for the paragraph list afresh every time, so an index always refers to the text as
 * it stands now. The index methods turn first and last into offsets through startOf and endOf.
 * They then hand the range to FileFetcher or edit the DocumentModel directly, and they return
 * ParagraphIndent objects built from the offsets found.
 */
package app.model.text;

import engine.word.model.TabStopList;

import app.api.text.ParagraphItem;
import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.document.view.DocumentView;
import app.model.attribute.FontData;
import app.model.attribute.ParagraphAttributes;
import app.model.attribute.ShadingData;
import app.text.model.ParagraphElement;
import app.writer.textrange.FileFetcher;
import core.text.attr.BorderData;

import java.util.List;

/**
 * The paragraphs of a text range, by index, with the operations the macro APIs run on them. The
 * range's ends are tracked positions, so the collection follows edits.
 */
public class ParagraphCollection {
    protected final DocumentView view;
    /**
     * These are slots in the document's position map, not offsets; getStartOffset and getEndOffset
     * read the current offsets from them on each call.
     */
    private final int startSlot;
    private final int endSlot;

    public ParagraphCollection(int startSlot, int endSlot, DocumentView view) {
        this.view = view;
        this.startSlot = startSlot;
        this.endSlot = endSlot;
    }

    private DocumentModel doc() {
        return view.getModel();
    }

    public long getStartOffset() {
        return doc().getPositionMap().getOffset(startSlot);
    }

    public long getEndOffset() {
        return doc().getPositionMap().getOffset(endSlot);
    }

    /**
     * The list is read again on every call and never cached, so count, at and the rest see edits
     * made in between; all() therefore reads it once for the count and once more per paragraph.
     */
    private List<ParagraphElement> elements() {
        return FileFetcher.paragraphs(doc(), getStartOffset(), getEndOffset());
    }

    public int count() {
        return elements().size();
    }

    public int getCount() {
        return count();
    }

    /** The length of the text the paragraphs span. */
    public long getLength() {
        // Needs at least one paragraph; the span runs from the first paragraph's start to the last
        // one's end, so paragraphs 100..120 and 120..150 give 50.
        List<ParagraphElement> e = elements();
        return e.get(e.size() - 1).getEnd() - e.get(0).getStart();
    }

    /**
     * An index outside 0..count-1 gives null, which is how first, last and getTabStopList answer
     * for a range with no paragraphs.
     */
    public ParagraphIndent at(int index) {
        List<ParagraphElement> e = elements();
        if (index < 0 || index >= e.size()) {
            return null;
        }
        return new ParagraphIndent(view, e.get(index).getStart(), e.get(index).getEnd());
    }

    public ParagraphIndent get(int index) {
        return at(index);
    }

    public ParagraphIndent getParagraphAt(int index) {
        return at(index);
    }

    public ParagraphItem first() {
        return at(0);
    }

    public ParagraphItem last() {
        return at(count() - 1);
    }

    public ParagraphIndent getFirstParagraph() {
        return at(0);
    }

    public ParagraphIndent getLastParagraph() {
        return at(count() - 1);
    }

    public ParagraphIndent[] all() {
        ParagraphIndent[] r = new ParagraphIndent[count()];
        for (int i = 0; i < r.length; i++) {
            r[i] = at(i);
        }
        return r;
    }

    public ParagraphIndent[] getParagraphArray() {
        return all();
    }

    /**
     * Paragraphs are matched on start offset alone, so any ParagraphIndent that starts where a
     * paragraph starts counts as that paragraph; -1 when none does.
     */
    public int indexOf(ParagraphIndent paragraph) {
        List<ParagraphElement> e = elements();
        for (int i = 0; i < e.size(); i++) {
            if (e.get(i).getStart() == paragraph.getStart()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * startOf clamps a negative index to 0 and endOf clamps a large one to the last paragraph, but
     * neither clamps the other side: first must be below count and last at least 0, or at gives
     * null.
     */
    private long startOf(int index) {
        return at(Math.max(0, index)).getStart();
    }

    private long endOf(int index) {
        return at(Math.min(index, count() - 1)).getEnd();
    }

    /**
     * Packs the range into the four-value array the FileFetcher range calls take, with the start
     * at position 2 and the end at position 3.
     */
    private long[] vect(int first, int last) {
        return new long[] {1, 0, startOf(first), endOf(last)};
    }

    // ---- format ----

    public void setAttributes(int first, int last, ParagraphAttributes attrs, boolean delta) {
        FileFetcher.setParagraphAttributes(view, startOf(first), endOf(last), attrs);
    }

    public ParagraphAttributes getParagraphAttributes() {
        return FileFetcher.getParagraphAttributes(view, getStartOffset(), getEndOffset());
    }

    public void setFontData(int first, int last, FontData font, boolean delta) {
        FileFetcher.setFontData(view, vect(first, last), font, delta);
    }

    public BorderData getBorders() {
        return FileFetcher.getBorder(view, getStartOffset(), getEndOffset(), 0);
    }

    public void applyBorders(int first, int last, BorderData border) {
        FileFetcher.setBorder(view, vect(first, last), border);
    }

    public void setBorderData(int first, int last, BorderData border) {
        applyBorders(first, last, border);
    }

    public ShadingData getShadingData() {
        return FileFetcher.getShading(view, getStartOffset(), getEndOffset(), 0);
    }

    public void setShadingData(int first, int last, ShadingData shading) {
        FileFetcher.setShading(view, vect(first, last), shading);
    }

    public void increaseIndent(int first, int last) {
        FileFetcher.indent(view, vect(first, last), 1);
    }

    public void decreaseIndent(int first, int last) {
        FileFetcher.indent(view, vect(first, last), -1);
    }

    public void clearCharFormats(int first, int last) {
        FileFetcher.clearFormat(view, startOf(first), endOf(last));
    }

    public void clearParagraphFormats(int first, int last) {
        FileFetcher.clearParagraphs(view, vect(first, last));
    }

    public void autoFormat(int first, int last) {
        FileFetcher.format(view, vect(first, last));
    }

    /**
     * Changes the case of the paragraphs' text: 0 lower, 1 upper, 2 title (each word
     * capitalised), 3 sentence (first letter capitalised), 4 toggle.
     */
    public void changeCase(int first, int last, int mode) {
        // The whole converted text is built first, and only the characters that differ are written
        // back afterwards.
        long s = startOf(first);
        long e = endOf(last);
        String text = doc().getText(s, e - s);
        StringBuilder sb = new StringBuilder(text.length());
        boolean wordStart = true;
        boolean sentenceStart = true;
        // Case is mapped one char at a time, so sb always has the length of text and the positions
        // line up in the write-back loop; any mode other than 0 to 3 toggles.
        for (char c : text.toCharArray()) {
            char o;
            switch (mode) {
                case 0: o = Character.toLowerCase(c); break;
                case 1: o = Character.toUpperCase(c); break;
                case 2: o = wordStart ? Character.toUpperCase(c) : Character.toLowerCase(c); break;
                case 3: o = sentenceStart && Character.isLetter(c) ? Character.toUpperCase(c) : Character.toLowerCase(c); break;
                default: o = Character.isUpperCase(c) ? Character.toLowerCase(c) : Character.toUpperCase(c);
            }
            // Both flags are set from the source character for use on the next one. Title case
            // treats anything but a letter or digit as a word break, so "hello world" gives "Hello
            // World". Sentence case reopens after '.', '!', '?' or a newline and closes on the
            // first letter, so "hi. yo" gives "Hi. Yo", while a digit leaves it open.
            wordStart = !Character.isLetterOrDigit(c);
            if (Character.isLetter(c)) {
                sentenceStart = false;
            } else if (c == '.' || c == '!' || c == '?' || c == '\n') {
                sentenceStart = true;
            }
            sb.append(o);
        }
        // Each changed character is removed and reinserted with a copy of the attributes at its
        // offset, which keeps its formatting. Replacing one character by one keeps s + i valid for
        // the characters after it. The finally block makes endEdit run even when an edit throws.
        view.beginEdit();
        try {
            for (int i = 0; i < text.length(); i++) {
                if (sb.charAt(i) != text.charAt(i)) {
                    SectionRange a = doc().getElement(s + i).getAttributes().copy();
                    doc().remove(s + i, 1);
                    doc().insertString(s + i, String.valueOf(sb.charAt(i)), a);
                }
            }
        } finally {
            view.endEdit();
        }
    }

    // ---- adding, removing, moving ----

    /** Adds a paragraph of text after the last one and returns it. */
    public ParagraphIndent appendParagraph(String text) {
        long end = endOf(count() - 1);
        // at is the end of the last paragraph, pulled back to the end of the text when that comes
        // first.
        long at = Math.min(end, doc().getEnd(end));
        if (at < end) {
            // The last paragraph ends the text without a paragraph mark: the new one follows a mark.
            doc().insertString(at, "\n" + text, null);
            // With at 10 and "abc", the text "\nabc" fills 10..13 and the returned paragraph spans
            // 11 to 15.
            return new ParagraphIndent(view, at + 1, at + text.length() + 2);
        }
        // Otherwise the text goes at the end with its own mark: with at 10 and "abc", the new
        // paragraph spans 10 to 14.
        doc().insertString(at, text + "\n", null);
        return new ParagraphIndent(view, at, at + text.length() + 1);
    }

    /** Inserts a paragraph of text before the paragraph with the index. */
    public ParagraphIndent insertAt(int index, String text) {
        // An index at or past count appends at the last paragraph's end, capped at the end of the
        // text. A negative index inserts before the first paragraph, since startOf clamps it to 0.
        // The mark added after the text pushes the paragraph that stood there behind the new one.
        long at = index >= count() ? Math.min(endOf(count() - 1), doc().getEnd(getStartOffset())) : startOf(index);
        doc().insertString(at, text + "\n", null);
        return new ParagraphIndent(view, at, at + text.length() + 1);
    }

    public ParagraphIndent insertParagraph(String text) {
        // One trailing newline is dropped because insertAt adds its own mark; keeping it would
        // leave an empty paragraph behind the new one.
        String t = text.endsWith("\n") ? text.substring(0, text.length() - 1) : text;
        return insertAt(count(), t);
    }

    public ParagraphIndent insertTextAt(int index, String text) {
        return insertAt(index, text);
    }

    public void removeAt(int index) {
        // The removed span runs to the paragraph's end, so its mark goes with it.
        long s = startOf(index);
        doc().remove(s, endOf(index) - s);
    }

    public void moveUpParagraph(long start, long length) {
        FileFetcher.moveParagraphUp(view, start, length);
    }

    public void moveDownParagraph(long start, long length) {
        FileFetcher.moveParagraphDown(view, start, length);
    }

    public void moveUpParagraphs(int first, int last) {
        // The block spans from the first paragraph's start to the last one's end and moves as one
        // piece.
        long s = startOf(first);
        FileFetcher.moveParagraphUp(view, s, endOf(last) - s);
    }

    public void moveDownParagraphs(int first, int last) {
        long s = startOf(first);
        FileFetcher.moveParagraphDown(view, s, endOf(last) - s);
    }

    // ---- the paragraphs as the word macro model edits them ----

    public ParagraphIndent[] getParagraphIndents() {
        return all();
    }

    /** Takes the paragraph formats off the paragraphs between two offsets. */
    public void clearFormatting(int start, int end) {
        // Unlike the other clear methods, start and end here are offsets, not paragraph indices.
        FileFetcher.clearParagraphs(view, new long[] {1, 0, start, end});
    }

    /** The tab stops of the first paragraph. */
    public TabStopList getTabStopList() {
        // Null when the range holds no paragraphs.
        return at(0) == null ? null : at(0).getTabStopData();
    }

    public void setTabStopList(TabStopList tabs) {
        // Every paragraph gets the same tab stops, with one setTabStopData call per paragraph.
        for (ParagraphIndent p : all()) {
            p.setTabStopData(tabs);
        }
    }

    /** Gives the paragraphs with indices first to last the named paragraph style (none of that name: no change). */
    public void applyStyle(int first, int last, String styleName) {
        int style = doc().getAttributes().getStyleIndex(styleName);
        if (style < 0) {
            return;
        }
        // Both indices must be in range; the style covers the span from the first paragraph's
        // start to the last one's end.
        long start = at(first).getStartOffset();
        doc().applyParagraphStyle(start, at(last).getEndOffset() - start, style);
    }

    /** Converts the text of the paragraphs first to last between traditional and simplified Chinese (t2s: to simplified). */
    public void convertTcsc(int first, int last, boolean t2s) {
        // The ICU transliterator id is chosen by the direction flag.
        com.ibm.icu.text.Transliterator t = com.ibm.icu.text.Transliterator.getInstance(
                t2s ? "Traditional-Simplified" : "Simplified-Traditional");
        // Working from the last paragraph back means a change of length in one paragraph never
        // shifts the paragraphs still to be converted.
        for (int i = last; i >= first; i--) {
            long start = at(i).getStartOffset();
            long end = at(i).getEndOffset();
            String text = doc().getText(start, end - start);
            String converted = t.transliterate(text);
            // When the length changes, the whole paragraph, mark included, is replaced and takes
            // the format of its first character. At equal length, only the changed characters are
            // replaced, each keeping its own format, and identical text is left as it is.
            if (converted.length() != text.length()) {
                SectionRange attrs = doc().getElement(start).getFormat().copy();
                doc().remove(start, text.length());
                doc().insertString(start, converted, attrs);
            } else if (!converted.equals(text)) {
                for (int k = 0; k < text.length(); k++) {
                    if (text.charAt(k) != converted.charAt(k)) {
                        SectionRange attrs = doc().getElement(start + k).getFormat().copy();
                        doc().remove(start + k, 1);
                        doc().insertString(start + k, String.valueOf(converted.charAt(k)), attrs);
                    }
                }
            }
        }
    }
}
