/*
 * A small arrow button whose direction is fixed when it is built: paintComponent lets the button
 * paint as usual, then fills a triangle centred in it, coloured by whether the button is enabled.
 */
package emo.ebeans;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;

import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * A small button showing an arrow. The low four bits of the flags give the direction as a
 * SwingConstants value (NORTH, SOUTH, EAST, WEST); 0 means SOUTH, the drop-down arrow.
 */
public class EArrowButton extends JButton {

    private final int direction;

    public EArrowButton(int flags) {
        // Only the low four bits count; 0 becomes SOUTH so plain flags give a drop-down arrow.
        int d = flags & 0xf;
        direction = d == 0 ? SwingConstants.SOUTH : d;
        setFocusable(false);
        setMargin(new java.awt.Insets(0, 0, 0, 0));
        setPreferredSize(new Dimension(16, 16));
    }

    public int getDirection() {
        return direction;
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        int w = getWidth(), h = getHeight();
        // The arrow scales with the smaller side, at least 2 pixels; a 16 by 16 button gives size
        // 4 around centre 8, 8.
        int size = Math.max(2, Math.min(w, h) / 4);
        int cx = w / 2, cy = h / 2;
        Polygon p = new Polygon();
        switch (direction) {
        case SwingConstants.NORTH:
            p.addPoint(cx - size, cy + size / 2);
            p.addPoint(cx + size, cy + size / 2);
            p.addPoint(cx, cy - size / 2 - 1);
            break;
        case SwingConstants.EAST:
            p.addPoint(cx - size / 2, cy - size);
            p.addPoint(cx - size / 2, cy + size);
            p.addPoint(cx + size / 2 + 1, cy);
            break;
        case SwingConstants.WEST:
            p.addPoint(cx + size / 2, cy - size);
            p.addPoint(cx + size / 2, cy + size);
            p.addPoint(cx - size / 2 - 1, cy);
            break;
        // SOUTH and any unmatched direction point down; for size 4 at 8, 8 the points are (4, 6),
        // (12, 6) and (8, 11).
        default:
            p.addPoint(cx - size, cy - size / 2);
            p.addPoint(cx + size, cy - size / 2);
            p.addPoint(cx, cy + size / 2 + 1);
        }
        g.setColor(isEnabled() ? UIConstants.WINDOW_FONTCOLOR : UIConstants.DISABLED_TEXT_COLOR);
        g.fillPolygon(p);
    }
}
