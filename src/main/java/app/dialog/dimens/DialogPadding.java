/*
 * Holds only int compile-time constants; any class using them inlines the values and must be
 * recompiled after a change.
 */
package app.dialog.dimens;

/**
 * Translate constant definitions for dialog use.
 */
public interface DialogPadding {

    int VALUE_1 = 306;
    int VALUE_2 = 276;
    int VALUE_3 = 290;
    int VALUE_4 = 108;
    int VALUE_5 = 100;
    int VALUE_6 = 110;
    int VALUE_7 = 20;
    int VALUE_8 = 190;

    int VALUE_9 = 90;

    int VALUE_10 = 80;
}
