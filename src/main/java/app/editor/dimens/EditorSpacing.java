/*
 * Holds int compile-time constants; readers inline them and need recompiling after edits.
 */
package app.editor.dimens;

/**
 * Space constant definitions for editor use.
 */
public interface EditorSpacing {

    int VALUE_1 = 4;

    int VALUE_2 = 2;

    int VALUE_3 = 12;

    int VALUE_4 = 18;

    int VALUE_5 = 180;
    int VALUE_6 = 282;

    /**
     * Equal to VALUE_8.
     */
    int VALUE_7 = 30;
    int VALUE_8 = 30;

    int VALUE_9 = 200;

    int VALUE_10 = 10;

    int VALUE_11 = 250;
}
