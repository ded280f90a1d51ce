/*
 * Holds int compile-time constants only; readers inline them and must be recompiled after a
 * change.
 */
package app.view.dimens;

/**
 * Translate constant definitions for view use.
 */
public interface ViewPadding {

    int VALUE_1 = 20;

    /**
     * 10 again in VALUE_8 and VALUE_19; 20 is shared by VALUE_1 and VALUE_13, and 190 by VALUE_4
     * and VALUE_17.
     */
    int VALUE_2 = 10;

    int VALUE_3 = 8;

    int VALUE_4 = 190;

    int VALUE_5 = 230;

    int VALUE_6 = 150;

    int VALUE_7 = 100;

    int VALUE_8 = 10;

    int VALUE_9 = 220;

    int VALUE_10 = 285;

    int VALUE_11 = 149;

    int VALUE_12 = 200;

    int VALUE_13 = 20;

    int VALUE_14 = 240;
    int VALUE_15 = 134;
    int VALUE_16 = 22;

    int VALUE_17 = 190;

    int VALUE_18 = 55;

    int VALUE_19 = 10;
}
