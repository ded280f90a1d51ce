/*
 * Holds int compile-time constants only, inlined into each reader, so changes take effect only
 * after readers are recompiled.
 */
package app.editor.dimens;

/**
 * Grid constant definitions for editor use.
 */
public interface EditorGrid {

    /**
     * VALUE_1 to VALUE_8 run from 512 to 517, with 512 and 517 each used twice; each is its own
     * constant and is edited alone.
     */
    int VALUE_1 = 512;

    int VALUE_2 = 512;

    int VALUE_3 = 513;

    int VALUE_4 = 514;

    int VALUE_5 = 515;

    int VALUE_6 = 516;

    int VALUE_7 = 517;

    int VALUE_8 = 517;

    int VALUE_9 = 144;

    int VALUE_10 = 108;

    int VALUE_11 = 72;

    int VALUE_12 = 54;

    int VALUE_13 = 5;

    int VALUE_14 = 60;

    int VALUE_15 = 83;

    int VALUE_16 = 18;

    int VALUE_17 = 270;
    int VALUE_18 = 420;

    int VALUE_19 = 20;

    int VALUE_20 = 140;

    int VALUE_21 = 25;

    int VALUE_22 = 55;

    int VALUE_23 = 260;

    int VALUE_24 = 4;
}
