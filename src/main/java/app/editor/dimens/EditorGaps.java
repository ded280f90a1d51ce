package app.editor.dimens;

/**
 * Gap constant definitions for editor use.
 */
public interface EditorGaps {

    /**
     * Compile-time constants; a change reaches only recompiled classes.
     */
    int VALUE_1 = 185;

    int VALUE_2 = 140;

    int VALUE_3 = 125;

    int VALUE_4 = 168;

    int VALUE_5 = 122;

    int VALUE_6 = 40;

    int VALUE_7 = 22;
}
