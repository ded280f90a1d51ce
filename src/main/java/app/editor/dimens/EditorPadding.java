/*
 * Holds int compile-time constants only; readers inline them, so a changed value needs those
 * readers rebuilt.
 */
package app.editor.dimens;

/**
 * Padding constant definitions for editor use.
 */
public interface EditorPadding {

    int VALUE_1 = 6;

    int VALUE_2 = 6;
    int VALUE_3 = 10;

    /**
     * 100 here and in VALUE_5, VALUE_9 and VALUE_14; 110 recurs in VALUE_8, VALUE_15 and VALUE_18.
     */
    int VALUE_4 = 100;

    int VALUE_5 = 100;

    int VALUE_6 = 30;

    int VALUE_7 = 200;

    int VALUE_8 = 110;

    int VALUE_9 = 100;

    int VALUE_10 = 50;

    int VALUE_11 = 210;

    int VALUE_12 = 22;

    int VALUE_13 = 250;

    int VALUE_14 = 100;

    int VALUE_15 = 110;

    int VALUE_16 = 144;

    int VALUE_17 = 84;

    int VALUE_18 = 110;
}
