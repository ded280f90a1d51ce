package app.dialog.border;

import emo.ebeans.UIConstants;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * Borders of the border dialog's lists.
 */
class BorderFactoryUtil {

    /**
     * The frame of a selected cell: a dotted line thickness pixels wide in the selection colour;
     * inset moves it into the cell.
     */
    static Border createSelectionBorder(final int thickness, final int inset) {
        return new Border() {
            public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
                Graphics2D g2 = (Graphics2D) g.create();
                g2.setColor(UIConstants.SELECTED_BACKCOLOR);
                g2.setStroke(new BasicStroke(thickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f,
                        new float[] {1f, 1f}, 0f));
                g2.drawRect(x + inset, y + inset, width - 2 * inset - thickness, height - 2 * inset - thickness);
                g2.dispose();
            }

            public Insets getBorderInsets(Component c) {
                int n = thickness + inset;
                return new Insets(n, n, n, n);
            }

            public boolean isBorderOpaque() {
                return false;
            }
        };
    }
}
