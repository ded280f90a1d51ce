package core.word.document;

import app.writer.textrange.TextRange2;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.List;

/**
 * The sentences of a range: each runs to the end of its sentence (its closing punctuation and
 * the spaces after it), as a sentence break iterator finds them.
 */
public class SentenceList {
    private final TextRange2 range;

    public SentenceList(TextRange2 range) {
        this.range = range;
    }

    public TextRange2[] getRanges() {
        long start = range.getStartPos();
        String text = range.getText();
        BreakIterator it = BreakIterator.getSentenceInstance();
        it.setText(text);
        List<TextRange2> r = new ArrayList<>();
        int s = it.first();
        for (int e = it.next(); e != BreakIterator.DONE; s = e, e = it.next()) {
            if (!text.substring(s, e).trim().isEmpty()) {
                r.add(range.subRange(start + s, start + e));
            }
        }
        return r.toArray(new TextRange2[0]);
    }

    public int getCount() {
        return getRanges().length;
    }
}
