package app.editor.dimens;

/**
 * Capacity constant definitions for editor use.
 */
public interface EditorCaps {
    /**
     * Inlined where used, so dependents must be rebuilt after an edit.
     */
    int VALUE_1 = 200;

    int VALUE_2 = 10;

    int VALUE_3 = 40;
}
