/*
 * Holds int compile-time constants with no behaviour; each reader inlines the values, so edits
 * require recompiling those readers.
 */
package app.editor.dimens;

/**
 * Size constant definitions for editor use.
 */
public interface EditorMetrics {

    /**
     * VALUE_1 is 200, as are VALUE_16, VALUE_21, VALUE_23 and VALUE_34; these are separate
     * constants, so changing one leaves the rest unchanged.
     */
    int VALUE_1 = 200;
    int VALUE_2 = 120;

    int VALUE_3 = 10;
    int VALUE_4 = 30;

    int VALUE_5 = 25;

    int VALUE_6 = 100;

    int VALUE_7 = 150;
    int VALUE_8 = 30;

    int VALUE_9 = 78;
    int VALUE_10 = 63;

    int VALUE_11 = 5;

    int VALUE_12 = 170;

    int VALUE_13 = 130;
    int VALUE_14 = 80;

    int VALUE_15 = 30;

    int VALUE_16 = 200;
    int VALUE_17 = 60;
    int VALUE_18 = 205;
    int VALUE_19 = 178;
    int VALUE_20 = 10;

    int VALUE_21 = 200;

    int VALUE_22 = 80;

    int VALUE_23 = 200;

    /**
     * Equal to VALUE_25; editing one leaves the other at 50.
     */
    int VALUE_24 = 50;

    int VALUE_25 = 50;

    int VALUE_26 = 100;

    int VALUE_27 = 22;

    int VALUE_28 = 300;
    int VALUE_29 = 180;
    int VALUE_30 = 100;
    int VALUE_31 = 80;

    int VALUE_32 = 164;
    int VALUE_33 = 124;

    int VALUE_34 = 200;

    int VALUE_35 = 100;

    int VALUE_36 = 96;
}
