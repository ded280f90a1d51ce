package app.format.theme;

import java.awt.Color;

/**
 * The twelve colours of a document theme, by index: 0 second dark, 1 text (first dark), 2 second
 * light, 3 first accent, 4 background (first light), 5 to 9 the other accents, 10 hyperlink and
 * 11 followed hyperlink.
 */
public class ColorScheme {
    private final Color[] colors;

    public ColorScheme() {
        this(new Color[] {new Color(0x1F497D), Color.BLACK, new Color(0xEEECE1), new Color(0x4F81BD),
                Color.WHITE, new Color(0xC0504D), new Color(0x9BBB59), new Color(0x8064A2),
                new Color(0x4BACC6), new Color(0xF79646), new Color(0x0000FF), new Color(0x800080)});
    }

    public ColorScheme(Color[] colors) {
        this.colors = colors.clone();
    }

    public Color getColor(int index) {
        return index >= 0 && index < colors.length ? colors[index] : null;
    }

    public Color getSchemeColor(int index) {
        return getColor(index);
    }

    public Color[] getThemeColors() {
        return colors.clone();
    }
}
