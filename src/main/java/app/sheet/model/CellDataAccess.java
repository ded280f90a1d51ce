package app.sheet.model;

import app.document.model.DocumentModel;
import emo.doors.Item;

/**
 * Access to the numbered tables a document keeps in its items: styles (table 50), cell border
 * sets (52) and their lines (53 to 58), drawing objects (49), page images (93).
 */
public final class CellDataAccess {
    private CellDataAccess() {
    }

    /** The entry under a key of an item's table, or null. */
    public static Object getValue(Item item, int table, int key) {
        return item == null ? null : item.getObject(table, key);
    }

    /** Puts an entry (null removes it) and marks the document changed. */
    public static void setValue(DocumentModel doc, Item item, int table, int key, Object value) {
        item.setEntry(table, key, value);
        item.setModified(true);
        if (doc != null) {
            doc.setModified(true);
        }
    }
}
