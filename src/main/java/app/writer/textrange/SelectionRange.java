/*
 * Holds a view and an anchor position set at construction and hands both back; nothing here moves
 * the anchor or changes the view's selection.
 */
package app.writer.textrange;

import app.api.text.SelectionBox;
import app.document.view.DocumentView;

/**
 * A selection anchored at a position of a view.
 */
public class SelectionRange implements SelectionBox {
    private final DocumentView view;
    private final long anchor;

    public SelectionRange(DocumentView view, long anchor) {
        this.view = view;
        this.anchor = anchor;
    }

    public long getAnchor() {
        return anchor;
    }

    public DocumentView getView() {
        return view;
    }
}
