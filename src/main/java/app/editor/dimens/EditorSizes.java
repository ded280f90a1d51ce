package app.editor.dimens;

/**
 * Size constant definitions for editor use.
 */
public interface EditorSizes {

    /**
     * Compile-time constants; rebuild users after changing a value.
     */
    int VALUE_1 = 210;

    int VALUE_2 = 10;
    int VALUE_3 = 55;
    int VALUE_4 = 100;
    int VALUE_5 = 100;
    int VALUE_6 = 180;
    int VALUE_7 = 100;
}
