package app.glyph;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Icons of the colour and effect galleries of a diagram style: each shows a sample node drawn in
 * the colours of the scheme (the theme's accents) with the effect of its item.
 */
public class PaletteIconSet {
    private static final int SIZE = 40;

    /** Colour items: three for scheme 0 (the dark colours), five for the others (the accents). */
    public ImageIcon[] getColorIcons(int styleGroup, int colorScheme) {
        int count = colorScheme == 0 ? 3 : 5;
        Color[] colors = colorScheme == 0
                ? new Color[]{ThemeColors.getDarkColor(1), ThemeColors.getDarkColor(2), ThemeColors.getDarkColor(2)}
                : ThemeColors.getAccentSequence(count);
        ImageIcon[] icons = new ImageIcon[count];
        for (int i = 0; i < count; i++) {
            boolean outline = colorScheme == 0 ? i < 2 : i == 0;
            icons[i] = sample(colors[i], outline, 0);
        }
        return icons;
    }

    /** Effect items of a colour: simple fill, white outline, subtle and moderate effect. */
    public ImageIcon[] getEffectIcons(int styleGroup, int colorScheme, int colorIndex) {
        Color[] accents = ThemeColors.getAccentSequence(colorIndex + 1);
        Color color = accents.length > 0 && accents[colorIndex] != null ? accents[colorIndex] : Color.gray;
        ImageIcon[] icons = new ImageIcon[4];
        for (int i = 0; i < icons.length; i++) {
            icons[i] = sample(color, i == 1, i >= 2 ? i - 1 : 0);
        }
        return icons;
    }

    /** A rounded node of the colour: outlined in white or filled, with a shadow of the depth given. */
    private static ImageIcon sample(Color color, boolean outline, int shadow) {
        Color c = color == null ? Color.gray : color;
        BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        if (shadow > 0) {
            g.setColor(new Color(0, 0, 0, 60 * shadow));
            g.fillRoundRect(6 + 2 * shadow, 10 + 2 * shadow, SIZE - 14, SIZE - 22, 6, 6);
        }
        g.setColor(c);
        g.fillRoundRect(6, 10, SIZE - 14, SIZE - 22, 6, 6);
        if (outline) {
            g.setColor(Color.white);
            g.setStroke(new BasicStroke(2f));
            g.drawRoundRect(6, 10, SIZE - 14, SIZE - 22, 6, 6);
        }
        g.dispose();
        return new ImageIcon(image);
    }
}
