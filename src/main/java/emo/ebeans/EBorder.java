/*
 * The two borders the widgets draw, chosen by type when built: type 0 draws a sunken one pixel
 * frame in two colours, any other type a dotted frame through a dashed stroke. Both report a one
 * pixel inset on every side, and paintBorder puts back the colour and stroke it changed.
 */
package emo.ebeans;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Stroke;

import javax.swing.border.Border;

/**
 * The borders the widgets draw.
 */
public class EBorder implements Border {

    /**
     * A sunken one pixel frame: dark at the top and left, light at the bottom and right.
     */
    public static final EBorder LOWER_BORDER = new EBorder(0);

    /**
     * The dotted frame of a focused item.
     */
    public static final EBorder SELECT_BORDER = new EBorder(1);

    /**
     * Dash pattern of one pixel drawn, one skipped, giving the dotted line.
     */
    private static final Stroke DOTS = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1f,
            new float[] {1f, 1f}, 0f);

    private final int type;

    EBorder(int type) {
        this.type = type;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color old = g.getColor();
        if (type == 0) {
            // Top and left edges are dark and bottom and right white, so the frame looks pressed
            // in.
            g.setColor(RUIConstants.STANDARD_LINE_COLOR.darker());
            g.drawLine(x, y, x + width - 1, y);
            g.drawLine(x, y, x, y + height - 1);
            g.setColor(Color.WHITE);
            g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
            g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
        } else {
            // The dotted frame needs a stroke, which only Graphics2D offers.
            Graphics2D g2 = (Graphics2D) g;
            Stroke s = g2.getStroke();
            g2.setStroke(DOTS);
            g2.setColor(UIConstants.WINDOW_FONTCOLOR);
            g2.drawRect(x, y, width - 1, height - 1);
            g2.setStroke(s);
        }
        // Restoring the colour keeps the caller's painting after the border unchanged.
        g.setColor(old);
    }

    public Insets getBorderInsets(Component c) {
        return new Insets(1, 1, 1, 1);
    }

    /**
     * Only the sunken frame colours every edge pixel; the dotted one leaves gaps showing what lies
     * beneath.
     */
    public boolean isBorderOpaque() {
        return type == 0;
    }
}
