package app.ribbon.data.update;

import app.document.view.DocumentView;
import core.wp.model.FieldCollection;

/**
 * Brings the fields of a view's document up to date.
 */
public final class FieldUpdater {
    private FieldUpdater() {
    }

    /** Updates every field of the main text and shows the result. */
    public static void update(DocumentView view) {
        new FieldCollection(view, 0L, view.getDocument().getLength(), -1).update();
        view.refresh();
    }
}
