/*
 * Holds int compile-time constants only; readers inline them and need recompiling after edits.
 */
package app.editor.dimens;

/**
 * Bound constant definitions for editor use.
 */
public interface EditorBounds {

    int VALUE_1 = 420;

    int VALUE_2 = 90;

    int VALUE_3 = 260;

    /**
     * Zero, as is VALUE_6.
     */
    int VALUE_4 = 0;

    int VALUE_5 = 6;
    int VALUE_6 = 0;

    int VALUE_7 = 10;

    int VALUE_8 = 170;

    int VALUE_9 = 100;

    int VALUE_10 = 360;
    int VALUE_11 = 80;
}
