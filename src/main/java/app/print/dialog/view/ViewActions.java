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
     * The auto-format choices last applied to each book: {style, font, alignment, borders,
     * pattern, number format, fit}.
     */
    private static final Map<ApplicationHost, Object[]> autoFormats = new WeakHashMap<ApplicationHost, Object[]>();

    /**
     * Remembers the auto-format choice applied to book, for the next time the dialog opens.
     */
    public static void saveAutoFormat(ApplicationHost book, int style, boolean font, boolean alignment, boolean borders,
            boolean pattern, boolean numberFormat, boolean fit) {
        autoFormats.put(book, new Object[]{style, font, alignment, borders, pattern, numberFormat, fit});
    }

    public static Object[] getAutoFormat(ApplicationHost book) {
        return autoFormats.get(book);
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
