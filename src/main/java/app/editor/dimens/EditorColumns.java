package app.editor.dimens;

/**
 * Columns constant definitions for editor use.
 */
public interface EditorColumns {
    /**
     * Compile-time constants; callers keep old values until rebuilt.
     */
    int VALUE_1 = 300;

    int VALUE_2 = 200;

    int VALUE_3 = 120;
}
