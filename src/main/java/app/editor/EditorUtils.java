package app.editor;

import app.core.model.ApplicationHost;

/**
 * Helpers between a book and the window it is shown in.
 */
public class EditorUtils {
    private EditorUtils() {
    }

    /**
     * Brings the window of the book to the front: its views get the "active" view property.
     */
    public static void activate(ApplicationHost book) {
        book.fireViewChange("active", Boolean.FALSE, Boolean.TRUE);
    }

    /**
     * The resource string of a key. The program ships no resource texts, so a key stands for
     * itself, as message keys do.
     */
    public static String getResourceString(String key) {
        return key;
    }
}
