package emo.ss1.sheet;

import app.core.model.ApplicationHost;

/**
 * Whether a book takes changes of its cells' rules.
 */
public class SheetGuard {
    private SheetGuard() {
    }

    /**
     * True while the book is open read-only.
     */
    public static boolean isBlocked(ApplicationHost book) {
        return book.isReadOnly();
    }
}
