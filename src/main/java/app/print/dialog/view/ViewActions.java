package app.print.dialog.view;

import app.core.model.ApplicationHost;
import app.sheet.tip.ValidationTip;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Messages of a book shown outside its grid: the input message of the cell under the cursor,
 * which the book's status line reads through its "tip" view property.
 */
public class ViewActions {
    /** Kind of the pop-ups that show validation input messages. */
    public static final int VALIDATION_TIP = 18;

    private static final Map<ApplicationHost, ValidationTip> tips = new WeakHashMap<ApplicationHost, ValidationTip>();

    private ViewActions() {
    }

    /**
     * Shows tip for book; null clears it.
     */
    public static void showTip(ApplicationHost book, ValidationTip tip) {
        ValidationTip old = tip == null ? tips.remove(book) : tips.put(book, tip);
        book.fireViewChange("tip", old, tip);
    }

    public static ValidationTip getTip(ApplicationHost book) {
        return tips.get(book);
    }

    /**
     * Clears the tips of every book.
     */
    static void clearTips() {
        for (ApplicationHost book : tips.keySet().toArray(new ApplicationHost[0])) {
            showTip(book, null);
        }
    }
}
