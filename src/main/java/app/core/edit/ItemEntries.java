package app.core.edit;

import emo.doors.Item;

/**
 * Edits of the entries that a document keeps in the numbered tables of its items.
 */
public interface ItemEntries {
    /** The entry under the key in the item's table, or null. */
    static Object getEntry(Item item, int table, int key) {
        return item == null ? null : item.getObject(table, key);
    }

    /**
     * Puts the entry under the key (a null value removes it) and marks the item changed.
     *
     * @param doc the document the item belongs to
     */
    static void putEntry(Object doc, Item item, int table, int key, Object value) {
        item.setEntry(table, key, value);
        item.setModified(true);
    }
}
