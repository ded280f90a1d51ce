package app.sheet.model;

import app.document.model.DocumentModel;
import emo.doors.Item;

/**
 * Access to the numbered tables a document keeps in its items: styles (table 50), drawing objects
 * (49), page images (93); the list definitions (52 the lists, 53 on their levels) of a document's
 * item are kept in the document's attribute table.
 */
public final class CellDataAccess {
    private CellDataAccess() {
    }

    /** The entry under a key of an item's table, or null. */
    public static Object getValue(Item item, int table, int key) {
        DocumentModel doc = isListTable(table) ? DocumentModel.forItem(item) : null;
        if (doc != null) {
            return getEntry(doc.getAttributeTable(), table, key);
        }
        return item == null ? null : item.getObject(table, key);
    }

    private static boolean isListTable(int table) {
        return table >= 52 && table <= 61;
    }

    /** An entry of a document's attribute table, or null. */
    public static Object getEntry(app.document.model.SharedPool pool, int table, int key) {
        return pool.get(table, key);
    }

    /** Puts an entry (null removes it) and marks the document changed. */
    public static void setValue(DocumentModel doc, Item item, int table, int key, Object value) {
        DocumentModel owner = isListTable(table) ? DocumentModel.forItem(item) : null;
        if (owner != null) {
            owner.getAttributeTable().put(table, key, value);
            owner.setModified(true);
            return;
        }
        item.setEntry(table, key, value);
        item.setModified(true);
        if (doc != null) {
            doc.setModified(true);
        }
    }
}
