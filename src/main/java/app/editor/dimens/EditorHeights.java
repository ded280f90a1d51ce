/*
 * Holds plain int compile-time constants; readers get copies at compile time and must be rebuilt
 * when a value changes.
 */
package app.editor.dimens;

/**
 * Height constant definitions for editor use.
 */
public interface EditorHeights {

    int VALUE_1 = 151;

    int VALUE_2 = 90;

    int VALUE_3 = 20;

    int VALUE_4 = 131;

    int VALUE_5 = 80;

    int VALUE_6 = 157;

    /**
     * Same value as VALUE_10; VALUE_14 and VALUE_15 likewise share 30, but none of them are
     * linked.
     */
    int VALUE_7 = 230;

    int VALUE_8 = 312;

    int VALUE_9 = 132;

    int VALUE_10 = 230;

    int VALUE_11 = 68;

    int VALUE_12 = 150;

    int VALUE_13 = 120;

    int VALUE_14 = 30;

    int VALUE_15 = 30;

    int VALUE_16 = 275;

    int VALUE_17 = 145;

    int VALUE_18 = 180;

    int VALUE_19 = 471;

    int VALUE_20 = 349;
}
