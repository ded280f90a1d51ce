package app.editor.dimens;

/**
 * Margin constant definitions for editor use.
 */
public interface EditorMargins {

    /**
     * Values are inlined into callers; rebuild dependents after changing one.
     */
    int VALUE_1 = 79;
    int VALUE_2 = 245;
    int VALUE_3 = 122;
    int VALUE_4 = 10;
}
