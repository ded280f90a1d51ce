package app.editor.dimens;

/**
 * Tiles constant definitions for editor use.
 */
public interface EditorTiles {

    /**
     * Callers compile these values in; recompile them after changing one.
     */
    int VALUE_1 = 340;

    int VALUE_2 = 10;

    int VALUE_3 = 68;

    int VALUE_4 = 128;

    int VALUE_5 = 65;

    int VALUE_6 = 80;

    int VALUE_7 = 75;

    int VALUE_8 = 8;
}
