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
}
