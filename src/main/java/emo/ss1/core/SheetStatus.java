package emo.ss1.core;

import app.core.model.ApplicationHost;
import app.view.page.DocPage;

/**
 * Whether a book's structure may change.
 */
public class SheetStatus {
    private SheetStatus() {
    }

    /**
     * True when the book is read-only or its active sheet is protected.
     */
    public static boolean isLocked(ApplicationHost book) {
        DocPage sheet = book.getActiveSheet();
        return book.isReadOnly() || sheet != null && sheet.isProtected();
    }
}
