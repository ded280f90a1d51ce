package app.print.dialog.view;

import app.sheet.cell.SheetPane;

/**
 * Switches of the sheet views.
 */
public class ViewUtil {
    private ViewUtil() {
    }

    /**
     * Turns the marking of invalid cells on or off for the pane.
     */
    public static void setMarkMode(SheetPane pane, boolean mark) {
        pane.setMarkMode(mark);
    }
}
