package app.editor.dimens;

/**
 * Layout constant definitions for editor use.
 */
public interface EditorLayout {
    /**
     * Compile-time constants; a change reaches only recompiled classes.
     */
    int VALUE_1 = 60;

    int VALUE_2 = 22;

    int VALUE_3 = 10;

    int VALUE_4 = 100;
}
