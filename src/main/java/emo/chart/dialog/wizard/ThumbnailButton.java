package emo.chart.dialog.wizard;

import emo.ebeans.UIConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;

/**
 * One texture thumbnail of the chooser: the image inside a 2 pixel frame, the frame drawn in the
 * selection colour while the thumbnail is highlighted.
 */
public class ThumbnailButton extends JComponent {
    private Image image;
    private boolean highlighted;

    public ThumbnailButton(Image image) {
        this.image = image;
        setPreferredSize(new Dimension(getImageSize().width + 4, getImageSize().height + 4));
        setSize(getPreferredSize());
    }

    /** The size of the image (0 x 0 without one). */
    public Dimension getImageSize() {
        if (image == null) {
            return new Dimension(0, 0);
        }
        return new Dimension(Math.max(0, image.getWidth(null)), Math.max(0, image.getHeight(null)));
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    protected void paintComponent(Graphics g) {
        g.setColor(highlighted ? UIConstants.SELECTED_BACKCOLOR : UIConstants.WINDOW_BACKCOLOR);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (image != null) {
            g.drawImage(image, 2, 2, this);
        }
        g.setColor(Color.GRAY);
        g.drawRect(1, 1, getWidth() - 3, getHeight() - 3);
    }

    /** Drops the image. */
    public void release() {
        image = null;
    }
}
