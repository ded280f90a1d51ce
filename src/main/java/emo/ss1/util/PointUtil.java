package emo.ss1.util;

import app.core.model.ApplicationHost;
import app.core.model.FormulaValue;

/**
 * Keeps the references of formula values right when they pass from one book to another.
 */
public class PointUtil {
    private PointUtil() {
    }

    /**
     * A formula value that names oldBook as "[name]" is made to name newBook instead; other values
     * are left alone. row and col are the cell the value belongs to.
     */
    public static void adjustReference(Object value, ApplicationHost oldBook, ApplicationHost newBook, int row, int col) {
        if (!(value instanceof FormulaValue) || oldBook == null || newBook == null || oldBook == newBook) {
            return;
        }
        FormulaValue f = (FormulaValue) value;
        f.setText(f.getText().replace("[" + oldBook.getName() + "]", "[" + newBook.getName() + "]"));
    }
}
