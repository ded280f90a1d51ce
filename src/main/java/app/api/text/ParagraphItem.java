package app.api.text;

/**
 * A paragraph: its start offset and its end (after the paragraph mark).
 */
public class ParagraphItem {
    protected long start;
    protected long end;

    public ParagraphItem(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }
}
