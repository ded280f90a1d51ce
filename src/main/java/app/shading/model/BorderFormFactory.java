package app.shading.model;

import app.format.border.BorderItem;

import java.awt.Color;

/**
 * The border lines the ribbon's border lists offer, in the order the border dialog lists them:
 * none, then single lines of growing width, dotted, dashed and double lines.
 */
public final class BorderFormFactory {
    private static final int[] STYLES = {0, 1, 1, 1, 1, 1, 2, 3, 4};
    private static final float[] WIDTHS = {0f, 0.25f, 0.5f, 0.75f, 1.5f, 3f, 0.5f, 0.5f, 0.75f};

    private BorderFormFactory() {
    }

    public static BorderItem[] getBorderItems() {
        BorderItem[] items = new BorderItem[STYLES.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = new BorderItem(STYLES[i], WIDTHS[i], i == 0 ? null : Color.black);
        }
        return items;
    }
}
