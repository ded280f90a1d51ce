/*
 * Keeps a span of a view's document: two offsets set once at construction and never changed, plus
 * a text view built around the document view given.
 */
package app.bridge.span;

import app.api.text.Span;
import app.api.text.TextView;
import app.document.view.DocumentView;

/**
 * A span of a view's document between two offsets.
 */
public class TextSpan implements Span {
    private final TextView view;
    private final long start;
    private final long end;

    public TextSpan(DocumentView view, long start, long end) {
        // Each span builds its own new TextView around the view.
        this.view = new TextView(view);
        this.start = start;
        this.end = end;
    }

    public TextView getView() {
        return view;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }
}
