package emo.dialog.texture;

import java.awt.Color;
import java.awt.Paint;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/**
 * Two-colour pattern fills on an 8 by 8 cell. Pattern numbers: 0 to 5 dots of growing density,
 * 6 horizontal and 7 vertical lines, 8 and 9 the two diagonals, 10 a grid, 11 a diagonal cross,
 * 12 a checkerboard, 13 bricks; higher numbers repeat these with thicker lines.
 */
public final class PatternPaints {
    private PatternPaints() {
    }

    private static boolean on(int pattern, int x, int y) {
        int p = pattern % 14;
        switch (p) {
            case 6: return y % 4 == 0;
            case 7: return x % 4 == 0;
            case 8: return (x + y) % 4 == 0;
            case 9: return (x - y + 8) % 4 == 0;
            case 10: return x % 4 == 0 || y % 4 == 0;
            case 11: return (x + y) % 4 == 0 || (x - y + 8) % 4 == 0;
            case 12: return (x / 4 + y / 4) % 2 == 0;
            case 13: return y % 4 == 0 || (y / 4 % 2 == 0 ? x == 0 : x == 4);
            default: {
                int step = 8 >> Math.min(3, p / 2);
                return x % Math.max(1, step) == 0 && y % Math.max(1, step) == (p % 2) * (step / 2);
            }
        }
    }

    /** The pattern in the foreground colour over the background (swapped when inverted). */
    public static Paint createPattern(int pattern, Color foreground, Color background, boolean inverted) {
        Color fg = foreground == null ? Color.BLACK : foreground;
        Color bg = background == null ? Color.WHITE : background;
        if (inverted) {
            Color t = fg;
            fg = bg;
            bg = t;
        }
        boolean thick = pattern >= 14;
        BufferedImage cell = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                boolean dot = on(pattern, x, y) || thick && (on(pattern, (x + 7) % 8, y) || on(pattern, x, (y + 7) % 8));
                cell.setRGB(x, y, (dot ? fg : bg).getRGB());
            }
        }
        return new TexturePaint(cell, new Rectangle2D.Double(0, 0, 8, 8));
    }
}
