package engine.api.find;

import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.document.view.DocumentView;
import app.model.attribute.FontData;
import app.model.attribute.ParagraphAttributes;
import app.writer.textrange.TextRange2;

/**
 * What to find in a range and what to put in its place: the text, how it must match (case, whole
 * words, direction, wrapping), the formats it must have and, for a replacement, the formats it
 * gets. Searching moves the range to the match and selects it.
 */
public class FindOptions {
    private final TextRange2 range;
    private String text = "";
    private boolean matchCase;
    private boolean wholeWord;
    private boolean wildcards;
    private boolean matchByte;
    private boolean wrap;
    private int direction;
    private int highlight;
    private String style;
    private FontData font;
    private ParagraphAttributes paragraphAttributes;
    private FindOptions replacement;
    private final int startSlot;
    private final int endSlot;
    /** Whether a search has moved the range to a match, so the next one goes on past it. */
    private boolean found;

    /** Options for finding in a range: the place searched is the range as it is now. */
    public FindOptions(TextRange2 range) {
        this.range = range;
        DocumentModel doc = range.getDocumentApp().getModel();
        this.startSlot = doc.getPositionMap().allocate(range.getStartPos(), false);
        this.endSlot = doc.getPositionMap().allocate(range.getEndPos(), true);
    }

    /** Options kept apart from any range, such as replace settings; searching needs a range. */
    public FindOptions() {
        this.range = null;
        this.startSlot = -1;
        this.endSlot = -1;
    }

    private DocumentView view() {
        return range.getDocumentApp();
    }

    private DocumentModel doc() {
        return view().getModel();
    }

    // ---- options ----

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public boolean isMatchCase() {
        return matchCase;
    }

    public void setMatchCase(boolean matchCase) {
        this.matchCase = matchCase;
    }

    public boolean isWholeWord() {
        return wholeWord;
    }

    public void setWholeWord(boolean wholeWord) {
        this.wholeWord = wholeWord;
    }

    public boolean isWildcards() {
        return wildcards;
    }

    public void setWildcards(boolean wildcards) {
        this.wildcards = wildcards;
    }

    public boolean isMatchByte() {
        return matchByte;
    }

    public void setMatchByte(boolean matchByte) {
        this.matchByte = matchByte;
    }

    public boolean isWrap() {
        return wrap;
    }

    public void setWrap(boolean wrap) {
        this.wrap = wrap;
    }

    /** 0 forward, 1 backward. */
    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    /** 0 highlighting does not matter, 1 the text must be highlighted, 2 it must not be. */
    public int getHighlight() {
        return highlight;
    }

    public void setHighlight(int highlight) {
        this.highlight = highlight;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getStyle() {
        return style;
    }

    public FontData getFont() {
        if (font == null) {
            font = new FontData();
        }
        return font;
    }

    public void setFont(FontData font) {
        this.font = font;
    }

    public ParagraphAttributes getParagraphAttributes() {
        if (paragraphAttributes == null) {
            paragraphAttributes = new ParagraphAttributes();
        }
        return paragraphAttributes;
    }

    public void setParagraphAttributes(ParagraphAttributes attributes) {
        this.paragraphAttributes = attributes;
    }

    /** Whether formats are part of what is searched for. */
    public boolean isFormat() {
        return (font != null && !font.isEmpty()) || (paragraphAttributes != null && !paragraphAttributes.isEmpty()) || style != null || highlight != 0;
    }

    public void clearFormatting() {
        font = null;
        paragraphAttributes = null;
        style = null;
        highlight = 0;
    }

    /** What replaces the matches, and the formats they get. */
    public FindOptions getReplacementOptions() {
        if (replacement == null) {
            replacement = new FindOptions(range);
        }
        return replacement;
    }

    // ---- searching ----

    /** The place searched: the range, or the story it is in when the range is empty. */
    private long limitStart() {
        long s = doc().getPositionMap().getOffset(startSlot);
        long e = doc().getPositionMap().getOffset(endSlot);
        return e > s ? s : DocumentModel.baseOf(s);
    }

    private long limitEnd() {
        long s = doc().getPositionMap().getOffset(startSlot);
        long e = doc().getPositionMap().getOffset(endSlot);
        return e > s ? e : doc().getEnd(s);
    }

    /** The next match at or after from (before from, backward), or -1. */
    private long next(long from, boolean backward) {
        if (text.isEmpty()) {
            return -1;
        }
        long lo = limitStart();
        long hi = limitEnd();
        if (noteKind() >= 0) {
            return nextNote(from, backward, lo, hi);
        }
        String all = doc().getText(lo, hi - lo);
        String hay = matchCase ? all : all.toLowerCase();
        String needle = matchCase ? text : text.toLowerCase();
        int i = backward ? hay.lastIndexOf(needle, (int) (from - lo) - needle.length()) : hay.indexOf(needle, (int) Math.max(0, from - lo));
        while (i >= 0) {
            if (accepts(all, i)) {
                return lo + i;
            }
            i = backward ? hay.lastIndexOf(needle, i - 1) : hay.indexOf(needle, i + 1);
        }
        if (wrap && (backward ? from < hi : from > lo)) {
            int j = backward ? hay.lastIndexOf(needle) : hay.indexOf(needle);
            return j >= 0 && accepts(all, j) ? lo + j : -1;
        }
        return -1;
    }

    /** The find codes ^f and ^e stand for the reference marks of footnotes and endnotes: their kind, else -1. */
    private int noteKind() {
        return "^f".equals(text) ? app.doc.model.NoteSettings.FOOTNOTES
                : "^e".equals(text) ? app.doc.model.NoteSettings.ENDNOTES : -1;
    }

    /** The note of the kind searched whose reference mark starts at an offset, or null. */
    private app.doc.model.NoteData noteAt(long at) {
        app.doc.model.NoteSettings notes = app.doc.model.NoteSettings.of(doc(), noteKind());
        for (int i = 0; i < notes.getCount(); i++) {
            if (notes.getItem(i).getReferenceRange().getStartPos() == at) {
                return notes.getItem(i);
            }
        }
        return null;
    }

    /** The next reference mark of the notes searched in lo..hi, at or after from (backward: before it), or -1. */
    private long nextNote(long from, boolean backward, long lo, long hi) {
        app.doc.model.NoteSettings notes = app.doc.model.NoteSettings.of(doc(), noteKind());
        long best = -1;
        long first = -1;
        for (int i = 0; i < notes.getCount(); i++) {
            long at = notes.getItem(i).getReferenceRange().getStartPos();
            if (at < lo || at >= hi) {
                continue;
            }
            if (first < 0 || (backward ? at > first : at < first)) {
                first = at;
            }
            if ((backward ? at < from : at >= from) && (best < 0 || (backward ? at > best : at < best))) {
                best = at;
            }
        }
        return best >= 0 ? best : wrap ? first : -1;
    }

    /** How long the match at an offset is: the text searched, or a note's reference mark. */
    private int matchLength(long at) {
        if (noteKind() < 0) {
            return text.length();
        }
        app.doc.model.NoteData note = noteAt(at);
        return note == null ? 0 : (int) (note.getReferenceRange().getEndPos() - at);
    }

    private boolean accepts(String all, int i) {
        if (wholeWord && ((i > 0 && Character.isLetterOrDigit(all.charAt(i - 1)))
                || (i + text.length() < all.length() && Character.isLetterOrDigit(all.charAt(i + text.length()))))) {
            return false;
        }
        if (font != null && !font.isEmpty()) {
            SectionRange found = doc().getElement(limitStart() + i).getAttributes();
            for (int key : font.getKeys()) {
                Object want = font.get(key);
                if (want != FontData.MIXED && !want.equals(found.get(key))) {
                    return false;
                }
            }
        }
        SectionRange run = doc().getElement(limitStart() + i).getAttributes();
        if (highlight != 0 && (highlight == 1) != (doc().getAttributes().getHighlight(run) != null)) {
            return false;
        }
        SectionRange paragraph = doc().getParagraphElement(limitStart() + i).getAttributes();
        if (paragraphAttributes != null && !paragraphAttributes.isEmpty()) {
            for (int key : paragraphAttributes.getKeys()) {
                Object want = paragraphAttributes.get(key);
                if (want != FontData.MIXED && !want.equals(paragraph.get(key))) {
                    return false;
                }
            }
        }
        if (style != null) {
            int want = doc().getStyles().getStyleIndex(style);
            if (want != doc().getStyles().resolveAttributeIndex(doc().getStyleIndex(paragraph))
                    && !Integer.valueOf(want).equals(run.get(app.core.attrs.AttributeStore.CHAR_STYLE))) {
                return false;
            }
        }
        return true;
    }

    /** The first match in the place searched, or null. */
    public Long getFirstMatch() {
        long at = next(limitStart(), false);
        return at < 0 ? null : at;
    }

    private void moveTo(long at) {
        int length = matchLength(at);
        range.setStartOffset(at);
        range.setEndOffset(at + length);
        view().select(at, at + length);
        found = true;
    }

    /** Finds the next match from the range (backward: before it), moves the range there and selects it. */
    public boolean search() {
        boolean backward = direction == 1;
        long start = range.getStartPos();
        long end = range.getEndPos();
        boolean onMatch = end > start && end - start == matchLength(start) && next(start, false) == start
                && (found || start != limitStart() || end != limitEnd());
        long at = next(backward ? (onMatch ? start : end) : (onMatch ? end : start), backward);
        if (at < 0) {
            return false;
        }
        moveTo(at);
        return true;
    }

    /**
     * One step of replacing one match at a time: the selected match (if the selection is one) is
     * replaced, and the match after it is selected. Returns whether anything was replaced or found.
     */
    public boolean findNext() {
        long selStart = view().getSelectionStart();
        long selEnd = view().getSelectionEnd();
        boolean replaced = false;
        if (selEnd - selStart == matchLength(selStart) && next(selStart, false) == selStart) {
            replace(selStart);
            replaced = true;
            selEnd = selStart + getReplacementOptions().getText().length();
        }
        long at = next(replaced ? selEnd : selStart, false);
        if (at >= 0) {
            moveTo(at);
        }
        return replaced || at >= 0;
    }

    /** Replaces every match in the place searched; returns whether anything was replaced. */
    public boolean findBackward() {
        int count = 0;
        view().beginEdit();
        try {
            long at = next(limitStart(), false);
            while (at >= 0) {
                replace(at);
                count++;
                long after = at + getReplacementOptions().getText().length();
                if (after >= limitEnd()) {
                    break;
                }
                at = next(after, false);
                if (at >= 0 && at < after) {
                    break;
                }
            }
        } finally {
            view().endEdit();
        }
        return count > 0;
    }

    private void replace(long at) {
        FindOptions with = getReplacementOptions();
        if (noteKind() >= 0) {
            // a note's reference mark is replaced with the text: the note itself goes
            app.doc.model.NoteData note = noteAt(at);
            if (note != null) {
                note.delete();
                doc().insertString(at, with.getText(), null);
            }
            return;
        }
        SectionRange attrs = new SectionRange(doc().getElement(at).getAttributes());
        if (with.font != null) {
            attrs.addAttributes(with.font);
        }
        doc().insertString(at + text.length(), with.getText(), attrs);
        doc().remove(at, text.length());
        if (with.paragraphAttributes != null && !with.paragraphAttributes.isEmpty()) {
            SectionRange p = new SectionRange();
            p.addAttributes(with.paragraphAttributes);
            doc().setParagraphAttributes(at, Math.max(1, with.getText().length()), p);
        }
    }
}
