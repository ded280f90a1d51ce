package app.editor.dimens;

/**
 * Cells constant definitions for editor use.
 */
public interface EditorCells {

    /**
     * Compile-time constants copied into users; rebuild after an edit.
     */
    int VALUE_1 = 120;

    int VALUE_2 = 50;

    int VALUE_3 = 100;

    int VALUE_4 = 30;

    int VALUE_5 = 25;
}
