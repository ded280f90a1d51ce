package app.ribbon.state;

import app.document.view.DocumentView;
import app.text.model.ErrorValue;
import app.text.model.data.DataPointer;

import emo.doors.Item;

/**
 * The text of a drawing object made from a diagram: a stretch of a document model of the sheet
 * (item) that holds the object.
 */
public class JalsaLioContent extends DataPointer {
    /** The text of the range; item is the sheet, kind the story kind of the range. */
    public JalsaLioContent(ErrorValue range, DocumentView view, Item handle, Item item, int kind) {
        super(range.getDocument(), range.getStart(range.getDocument()));
    }

    /** A new empty text of a diagram node in the model of the view. */
    public JalsaLioContent(DocumentView view) {
        super(view);
    }

    /** Content type of the text of a diagram node. */
    @Override
    public int getContentType() {
        return 7;
    }

    /** The view showing the text, or null when no view shows it. */
    public DocumentView getTextContainer() {
        return getDocumentView();
    }
}
