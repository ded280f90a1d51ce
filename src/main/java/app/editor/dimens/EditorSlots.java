package app.editor.dimens;

/**
 * Pane Size constant definitions for editor use.
 */
public interface EditorSlots {
    /**
     * Both are 400 but independent; changing one leaves the other unchanged.
     */
    int VALUE_1 = 400;

    int VALUE_2 = 400;
}
