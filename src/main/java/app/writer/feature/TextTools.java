package app.writer.feature;

import app.document.model.DocumentModel;

/**
 * Small helpers over a text document.
 */
public final class TextTools {
    private TextTools() {
    }

    /** The document part with the given handler id. */
    public static Object getHandler(int id, DocumentModel doc) {
        return doc.getHandler(id);
    }

    /** Puts the caret where text is to be inserted (with select, the stretch up to it stays selected). */
    public static void prepareInsert(app.document.view.DocumentView view, long offset, boolean select) {
        if (select) {
            view.getCaret().moveDot(offset);
        } else {
            view.getCaret().setDot(offset);
        }
    }
}
