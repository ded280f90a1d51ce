package app.editor.dimens;

/**
 * Inset constant definitions for editor use.
 */
public interface EditorInsets {

    /**
     * Inlined at compile time; recompile dependents after an edit.
     */
    int VALUE_1 = 240;
    int VALUE_2 = 5;
    int VALUE_3 = 11;
    int VALUE_4 = 10;

    int VALUE_5 = 10;

    int VALUE_6 = 72;

    int VALUE_7 = 96;

    int VALUE_8 = 2;
}
