package app.writer.textrange;

import app.api.text.ITextRange;
import app.document.view.DocumentView;

/**
 * Ties a text range to the view it was made in.
 */
public class RangeHelper {
    private final DocumentView view;
    private final ITextRange range;

    public RangeHelper(DocumentView view, ITextRange range) {
        this.view = view;
        this.range = range;
    }

    public DocumentView getView() {
        return view;
    }

    public ITextRange getRange() {
        return range;
    }
}
