package app.editor.dimens;

/**
 * Range constant definitions for editor use.
 */
public interface EditorRanges {

    /**
     * Inlined where used, so edits need dependents recompiled.
     */
    int VALUE_1 = 240;

    int VALUE_2 = 53;
    int VALUE_3 = 10;

    int VALUE_4 = 242;
}
