package app.editor.dimens;

/**
 * Rows constant definitions for editor use.
 */
public interface EditorRows {

    /**
     * Values are inlined at compile time; dependents need recompiling.
     */
    int VALUE_1 = 10;

    int VALUE_2 = 200;

    int VALUE_3 = 50;

    int VALUE_4 = 220;

    int VALUE_5 = 55;

    int VALUE_6 = 55;

    int VALUE_7 = 30;

    int VALUE_8 = 100;

    int VALUE_9 = 110;
}
