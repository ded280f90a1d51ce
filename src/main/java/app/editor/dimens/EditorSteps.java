package app.editor.dimens;

/**
 * Step constant definitions for editor use.
 */
public interface EditorSteps {

    /**
     * Values are inlined into callers; rebuild them after editing.
     */
    int VALUE_1 = 270;

    int VALUE_2 = 109;
}
