package app.print.dialog.view;

import app.sheet.cell.SheetPane;

/**
 * Switches of the sheet views.
 */
public class ViewUtil {
    private ViewUtil() {
    }

    /**
     * Closes the open pop-ups of a kind; flags is 0 for all of them. Kind 18 is the validation
     * tips.
     */
    public static void dismiss(int kind, int flags) {
        if (kind == ViewActions.VALIDATION_TIP) {
            ViewActions.clearTips();
        }
    }

    /**
     * Turns the marking of invalid cells on or off for the pane.
     */
    public static void setMarkMode(SheetPane pane, boolean mark) {
        pane.setMarkMode(mark);
    }
}
