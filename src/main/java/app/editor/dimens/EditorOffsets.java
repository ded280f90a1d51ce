/*
 * Holds int compile-time constants only; values are copied into reading classes, which need
 * recompiling after any change.
 */
package app.editor.dimens;

/**
 * Offset constant definitions for editor use.
 */
public interface EditorOffsets {

    int VALUE_1 = 6;
    int VALUE_2 = 10;
    int VALUE_3 = 22;
    int VALUE_4 = 220;
    int VALUE_5 = 180;
    int VALUE_6 = 8;
    int VALUE_7 = 17;
    int VALUE_8 = 80;
    int VALUE_9 = 40;
    /**
     * Same as VALUE_11; VALUE_13 and VALUE_14 below also share a value, 50.
     */
    int VALUE_10 = 5;
    int VALUE_11 = 5;
    int VALUE_12 = 90;

    int VALUE_13 = 50;

    int VALUE_14 = 50;

    int VALUE_15 = 150;

    int VALUE_16 = 85;

    int VALUE_17 = 100;

    int VALUE_18 = 18;

    int VALUE_19 = 155;

    int VALUE_20 = 160;

    int VALUE_21 = 19;
    int VALUE_22 = 200;
    int VALUE_23 = 90;

    int VALUE_24 = 140;

    /**
     * Repeats VALUE_3's 22 without referring to it.
     */
    int VALUE_25 = 22;
    int VALUE_26 = 120;
    int VALUE_27 = 95;
}
