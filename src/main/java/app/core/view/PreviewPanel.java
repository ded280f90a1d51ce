/*
 * Paints the thumbnails on each repaint. It asks how many pages the view has, reads each page
 * image from the model's data item, and draws each one at the panel's width minus the margins.
 */
package app.core.view;

import app.document.view.DocumentView;
import app.pageimage.PageImage;
import app.pageimage.PageImages;
import app.sheet.model.CellDataAccess;
import emo.ebeans.taskpane.ITaskPanel;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * The task panel that shows the pages of a page-image document as thumbnails, one under the
 * other, each scaled to the panel's width.
 */
public class PreviewPanel extends JPanel implements ITaskPanel {
    /**
     * Used both as the side margin and as the space between thumbnails.
     */
    private static final int GAP = 8;
    private final DocumentView view;

    public PreviewPanel(DocumentView view) {
        this.view = view;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        int count = PageImages.countPages(view);
        int width = getWidth() - 2 * GAP;
        int y = GAP;
        // Pages are numbered from 1. A panel no wider than both margins draws nothing.
        for (int i = 1; i <= count && width > 0; i++) {
            Object page = CellDataAccess.getValue(view.getModel().getDataItem(), 93, i);
            // An entry that is not a page image is skipped without moving y.
            if (page instanceof PageImage) {
                BufferedImage image = ((PageImage) page).getImage();
                // Keeps the aspect ratio, and Math.max guards against a zero-width image. A
                // 600×800 image at width 300 gets height 400.
                int height = image.getHeight() * width / Math.max(1, image.getWidth());
                g.drawImage(image, GAP, y, width, height, null);
                y += height + GAP;
            }
        }
    }
}
