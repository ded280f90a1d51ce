/*
 * Holds int compile-time constants with no state or methods; readers compile the values in, so an
 * edit needs them rebuilt.
 */
package app.dialog.dimens;

/**
 * Bound constant definitions for dialog use.
 */
public interface DialogBounds {

    int VALUE_1 = 415;
    int VALUE_2 = 367;
    int VALUE_3 = 171;
    int VALUE_4 = 194;
    int VALUE_5 = 164;
    int VALUE_6 = 198;
    int VALUE_7 = 220;

    int VALUE_8 = 50;

    int VALUE_9 = 70;

    /**
     * Equal to VALUE_13, but defined separately.
     */
    int VALUE_10 = 100;

    int VALUE_11 = 80;

    int VALUE_12 = 90;

    int VALUE_13 = 100;

    int VALUE_14 = 60;
}
