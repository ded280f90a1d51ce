package emo.ss1;

import emo.doors.table.EditLog;

/**
 * Told of the events of a book. A listener overrides what it needs; a before... method returns
 * false to stop what is about to happen.
 */
public interface BookEventListener {
    default boolean beforePrint(BookEvent e) {
        return true;
    }

    default boolean beforeNew(BookEvent e) {
        return true;
    }

    default boolean beforeSave(BookEvent e) {
        return true;
    }

    default boolean beforeClose(BookEvent e) {
        return true;
    }

    default boolean beforeSheetDelete(BookEvent e) {
        return true;
    }

    default boolean beforeQuit(BookEvent e) {
        return true;
    }

    default void afterPrint(BookEvent e) {
    }

    default void afterSave(BookEvent e) {
    }

    default void bookOpened(BookEvent e) {
    }

    default void bookCreated(BookEvent e) {
    }

    default void bookActivated(BookEvent e) {
    }

    default void bookDeactivated(BookEvent e) {
    }

    default void bookSaved(BookEvent e) {
    }

    default void bookClosed(BookEvent e) {
    }

    default void bookModified(BookEvent e) {
    }

    default void bookRenamed(BookEvent e) {
    }

    default void sheetAdded(BookEvent e) {
    }

    /**
     * Sheets are taken out of the book; the listener drops what it keeps for them and adds the
     * undo of that to edit, which may be null.
     */
    default void clearSheets(BookEvent e, EditLog edit) {
    }

    default void sheetRemoved(BookEvent e) {
    }

    default void sheetActivated(BookEvent e) {
    }

    default void sheetDeactivated(BookEvent e) {
    }

    default void sheetRenamed(BookEvent e) {
    }

    default void selectionChanged(BookEvent e) {
    }
}
