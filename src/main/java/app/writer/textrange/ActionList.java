package app.writer.textrange;

import app.document.view.DocumentView;
import app.model.text.ParagraphCollection;

/**
 * The paragraphs of a text range, between two tracked position slots.
 */
public class ActionList extends ParagraphCollection {
    public ActionList(int startSlot, int endSlot, DocumentView view) {
        super(startSlot, endSlot, view);
    }
}
