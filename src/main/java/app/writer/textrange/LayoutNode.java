package app.writer.textrange;

import app.api.text.RangeCache;
import app.document.view.DocumentView;

import java.awt.Rectangle;

/**
 * Where a range was laid out when it was first asked: the view boxes of its two ends.
 */
public class LayoutNode implements RangeCache {
    private final Rectangle startBox;
    private final Rectangle endBox;

    public LayoutNode(DocumentView view, long start, long end) {
        this.startBox = view.getCaretBounds(start, false);
        this.endBox = view.getCaretBounds(end, false);
    }

    public Rectangle getStartBox() {
        return startBox;
    }

    public Rectangle getEndBox() {
        return endBox;
    }
}
