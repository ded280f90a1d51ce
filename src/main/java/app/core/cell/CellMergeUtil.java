package app.core.cell;

import app.document.model.DocumentModel;

/**
 * Checks on the list levels and cell borders a document keeps.
 */
public final class CellMergeUtil {
    private CellMergeUtil() {
    }

    /** Whether a list exists in the document's list table and the level is one of its nine. */
    public static boolean isValidLevel(DocumentModel doc, int listId, byte level) {
        return listId >= 0 && level >= 0 && level < 9 && doc.getAttributeTable().get(52, listId) != null;
    }
}
