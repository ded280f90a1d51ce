package emo.dialog.texture;

import java.awt.Color;
import java.util.List;

/**
 * The preset gradients the fill dialog offers, numbered from 1, in two tables: two-colour blends
 * and multi-colour ones. Each gives its colours and their positions (0 to 1).
 */
public final class PresetGradients {
    private static final int[][] PRESETS = {
        {0x000000, 0xFFFFFF}, {0xFFFFFF, 0x000000}, {0x1F497D, 0xDCE6F2}, {0xC0504D, 0xF2DCDB},
        {0x9BBB59, 0xEBF1DE}, {0x8064A2, 0xE5E0EC}, {0x4BACC6, 0xDBEEF4}, {0xF79646, 0xFDEADA},
        {0x0000FF, 0x00FFFF}, {0xFF0000, 0xFFFF00}, {0x008000, 0xCCFFCC}, {0x808080, 0xF2F2F2},
    };
    private static final int[][] EXTENDED = {
        {0xFF0000, 0xFFFF00, 0x00FF00, 0x00FFFF, 0x0000FF, 0xFF00FF},
        {0x000080, 0x4169E1, 0x87CEFA, 0xFFFFFF},
        {0xFF4500, 0xFFA500, 0xFFD700, 0xFFFFE0},
        {0x2F4F4F, 0x708090, 0xC0C0C0, 0xFFFFFF},
        {0x006400, 0x32CD32, 0xADFF2F, 0xF0FFF0},
        {0x4B0082, 0x9370DB, 0xE6E6FA},
    };

    private PresetGradients() {
    }

    private static float[] fill(int[][] table, int number, List<Color> colors) {
        int[] rgb = table[Math.floorMod(number - 1, table.length)];
        float[] positions = new float[rgb.length];
        for (int i = 0; i < rgb.length; i++) {
            colors.add(new Color(rgb[i]));
            positions[i] = i / (float) (rgb.length - 1);
        }
        return positions;
    }

    /** Puts the colours of two-colour preset n into the list and returns their positions. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static float[] getPreset(int n, List colors) {
        return fill(PRESETS, n, colors);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static float[] getExtendedPreset(int n, List colors) {
        return fill(EXTENDED, n, colors);
    }
}
