package app.editor.dimens;

/**
 * Border sizes constant definitions for editor use.
 */
public interface EditorBorders {
    /**
     * Inlined into callers; recompile them after an edit.
     */
    int VALUE_1 = 150;

    int VALUE_2 = 350;
}
