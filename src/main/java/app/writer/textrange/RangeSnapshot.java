package app.writer.textrange;

import app.api.text.StateSnapshot;
import app.document.view.DocumentView;

/**
 * The text a range held when the snapshot was taken, with its story-relative ends.
 */
public class RangeSnapshot implements StateSnapshot {
    private final long start;
    private final long end;
    private final String text;

    public RangeSnapshot(DocumentView view, long start, long end) {
        this.start = start;
        this.end = end;
        this.text = view.getModel().getText(start, end - start);
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public String getText() {
        return text;
    }
}
