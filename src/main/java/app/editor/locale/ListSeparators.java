package app.editor.locale;

import java.text.DecimalFormatSymbols;

/**
 * The separator between list items and function arguments for the user's locale: ';' where the
 * decimal separator is a comma, ',' elsewhere.
 */
public class ListSeparators {
    private ListSeparators() {
    }

    public static char getListSeparator() {
        return DecimalFormatSymbols.getInstance().getDecimalSeparator() == ',' ? ';' : ',';
    }
}
