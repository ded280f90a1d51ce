package app.editor.dimens;

/**
 * Limits constant definitions for editor use.
 */
public interface EditorLimits {

    /**
     * Compile-time constants; users keep the old value until recompiled.
     */
    int VALUE_1 = 60;

    int VALUE_2 = 10;

    int VALUE_3 = 200;
    int VALUE_4 = 50;
}
