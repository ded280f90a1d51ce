/*
 * Holds an event type code, the book it concerns and the sheets it concerns; all three are fixed
 * at construction and never change.
 */
package emo.ss1;

import app.core.model.ApplicationHost;
import app.view.page.DocPage;

/**
 * Something that happened to a book, told to its BookEventListeners. The type says what; sheets
 * are the sheets it concerns, if any.
 */
public class BookEvent {
    /**
     * Twenty-one distinct codes, 0 to 20; the before-codes match the BookEventListener methods
     * that may return false.
     */
    public static final int OPENED = 0;
    public static final int CREATED = 1;
    public static final int SHEETS_ADDED = 2;
    public static final int SHEETS_REMOVED = 3;
    public static final int SHEET_ACTIVATED = 4;
    public static final int SHEET_DEACTIVATED = 5;
    public static final int SHEET_RENAMED = 6;
    public static final int SELECTION_CHANGED = 7;
    public static final int RENAMED = 8;
    public static final int MODIFIED = 9;
    public static final int BEFORE_SAVE = 10;
    public static final int SAVED = 11;
    public static final int BEFORE_PRINT = 12;
    public static final int PRINTED = 13;
    public static final int BEFORE_CLOSE = 14;
    public static final int CLOSED = 15;
    public static final int ACTIVATED = 16;
    public static final int DEACTIVATED = 17;
    public static final int BEFORE_SHEET_DELETE = 18;
    public static final int BEFORE_NEW = 19;
    public static final int BEFORE_QUIT = 20;

    private final int type;
    private final ApplicationHost book;
    /**
     * Null for events that concern the whole book rather than particular sheets.
     */
    private final DocPage[] sheets;

    public BookEvent(int type, ApplicationHost book, DocPage[] sheets) {
        this.type = type;
        this.book = book;
        this.sheets = sheets;
    }

    public int getType() {
        return type;
    }

    public ApplicationHost getBook() {
        return book;
    }

    /**
     * Returns the array itself, so changing its elements changes what later listeners of the same
     * event see.
     */
    public DocPage[] getSheets() {
        return sheets;
    }
}
