package app.writer.textrange;

import app.api.text.ITextRange;
import app.api.text.RangeCursor;
import app.document.view.DocumentView;

/**
 * A cursor over a text range: it steps through the range's characters.
 */
public class TextCursor implements RangeCursor {
    private final DocumentView view;
    private final ITextRange range;
    private long position;

    public TextCursor(DocumentView view, ITextRange range) {
        this.view = view;
        this.range = range;
        this.position = range.getStartPos();
    }

    public long getPosition() {
        return position;
    }

    /** The next character of the range, or -1 at its end. */
    public int next() {
        if (position >= range.getEndPos()) {
            return -1;
        }
        return view.getModel().getChar(position++);
    }
}
