package app.text.view;

import app.core.attrs.AttributeStore;
import app.document.model.DocumentModel;

/**
 * The application's shared services and the questions asked about documents and views.
 */
public class AppContext {
    /** How a document may be edited: 3 freely, 2 only outside locked parts, 6 only outside protection. */
    public static int getEditMode(DocumentModel doc) {
        return doc.getEditMode();
    }

    /** Whether the character at an offset is in a locked part of the document. */
    public static boolean isLocked(DocumentModel doc, long offset) {
        return doc.getElement(offset).getAttributes().getInt(AttributeStore.PROTECTED, 0) != 0;
    }
}
