/*
 * Returns the style handler's style names and applies a style, chosen by index, to the range's
 * span from its start position to its end position.
 */
package app.writer.textrange;

import app.api.text.ITextRange;
import app.api.text.StyleSource;
import app.document.view.DocumentView;
import app.writer.feature.style.StyleHandler;

/**
 * The styles a range can take, applied through the document's style handler.
 */
public class RangeStyleSource implements StyleSource {
    private final StyleHandler handler;
    private final ITextRange range;

    public RangeStyleSource(DocumentView view, StyleHandler handler, ITextRange range, int kind) {
        this.handler = handler;
        this.range = range;
    }

    public String[] getStyleNames() {
        return handler.getStyleNames();
    }

    /**
     * The range's ends are read when apply runs, not when the source is built.
     */
    public void apply(int styleIndex) {
        handler.applyStyle(range.getStartPos(), range.getEndPos(), styleIndex);
    }
}
