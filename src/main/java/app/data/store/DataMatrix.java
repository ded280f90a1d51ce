package app.data.store;

import app.core.model.ApplicationHost;

import emo.doors.Item;

/**
 * The block of values a chart draws, as its sheet keeps it: rows of series values.
 */
public class DataMatrix {

    /**
     * Stores the block in the table of the sheet's item under key, as it is, without computing
     * its values again. With notify the views of the book are repainted; flags 0 is an edit of
     * the user and marks the book modified, 1 a plain store.
     */
    public void justSave(ApplicationHost book, Item sheet, int table, int key, boolean notify, int flags) {
        sheet.setEntry(table, key, this);
        if (flags == 0 && book != null) {
            book.setModified(true);
        }
        if (notify && book != null) {
            book.refreshView();
        }
    }
}
