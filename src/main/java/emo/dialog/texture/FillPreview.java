package emo.dialog.texture;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;

import javax.swing.JComponent;

/**
 * A sample of a fill: the paint over the whole area inside the border, white for no fill.
 */
public class FillPreview extends JComponent {
    private Paint fill;

    public FillPreview(Paint fill) {
        this.fill = fill;
    }

    public void setFill(Paint fill) {
        this.fill = fill;
        repaint();
    }

    protected void paintComponent(Graphics g) {
        Insets in = getInsets();
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setPaint(fill == null ? Color.WHITE : fill);
        g2.fillRect(in.left, in.top, getWidth() - in.left - in.right, getHeight() - in.top - in.bottom);
        g2.dispose();
    }
}
