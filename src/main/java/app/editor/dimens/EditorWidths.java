package app.editor.dimens;

/**
 * Width constant definitions for editor use.
 */
public interface EditorWidths {

    /**
     * Compile-time constants; callers hold copies until rebuilt.
     */
    int VALUE_1 = 265;
    int VALUE_2 = 22;
    int VALUE_3 = 30;
    int VALUE_4 = 100;

    int VALUE_5 = 20;
}
