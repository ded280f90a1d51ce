package app.common.draw;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

/**
 * Draws a line of text centred in a rectangle, in the graphics' current colour.
 */
public class TextDrawer {

    public static void drawText(Graphics2D g, String text, Font font, Rectangle bounds) {
        g.setFont(font);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        FontMetrics fm = g.getFontMetrics();
        int x = bounds.x + (bounds.width - fm.stringWidth(text)) / 2;
        int y = bounds.y + (bounds.height - fm.getHeight()) / 2 + fm.getAscent();
        g.drawString(text, x, y);
    }
}
