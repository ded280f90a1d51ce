package office.text.render.paint;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Fills boxes given in unzoomed view units on a zoomed view.
 */
public final class RectPainter {
    private RectPainter() {
    }

    public static void fillBox(Graphics g, float x, float y, float width, float height, float zoom, Color color) {
        Color old = g.getColor();
        g.setColor(color);
        g.fillRect(Math.round(x * zoom), Math.round(y * zoom), Math.round(width * zoom), Math.round(height * zoom));
        g.setColor(old);
    }
}
