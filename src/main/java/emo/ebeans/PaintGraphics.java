package emo.ebeans;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * An off-screen picture of a button face: a menu block (the hover or selected fill) and its
 * frame are painted into it, then it is drawn where the button is. One picture is kept and
 * reused while it is big enough.
 */
public class PaintGraphics {

    /**
     * Background of the program's windows and of a tab's page.
     */
    public static final Color windowBack = UIConstants.WINDOW_BACKCOLOR;
    public static final Color tabBack = Color.WHITE;

    /**
     * Colours of a block: hovered, pressed, selected (light to dark fill, frame).
     */
    static final Color HOVER_TOP = new Color(255, 251, 226), HOVER_BOTTOM = new Color(255, 232, 166);
    static final Color SELECTED_TOP = new Color(255, 229, 171), SELECTED_BOTTOM = new Color(255, 208, 112);
    static final Color FRAME = new Color(194, 138, 48);

    private static PaintGraphics shared;

    private BufferedImage image;
    private int width, height;

    /**
     * The picture, cleared, for a face of width x height.
     */
    public static synchronized PaintGraphics get(int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        PaintGraphics pg = shared;
        if (pg == null || pg.image.getWidth() < width || pg.image.getHeight() < height) {
            pg = shared = new PaintGraphics();
            pg.image = new BufferedImage(Math.max(width, 16), Math.max(height, 16), BufferedImage.TYPE_INT_ARGB);
        }
        pg.width = width;
        pg.height = height;
        Graphics2D g = pg.image.createGraphics();
        g.setComposite(java.awt.AlphaComposite.Clear);
        g.fillRect(0, 0, pg.image.getWidth(), pg.image.getHeight());
        g.dispose();
        return pg;
    }

    /**
     * Fills the block: type 1 hovered, 2 pressed or selected.
     */
    public void paintMenuBlock(int x, int y, int w, int h, int type) {
        Graphics2D g = image.createGraphics();
        boolean strong = type >= 2;
        EBeanUtilities.drawHorizontalGradient(g, x, y, w, h, h / 2, strong ? SELECTED_TOP : HOVER_TOP,
                strong ? SELECTED_BOTTOM : HOVER_BOTTOM, strong ? SELECTED_BOTTOM : HOVER_BOTTOM,
                strong ? SELECTED_TOP : HOVER_TOP);
        g.dispose();
    }

    /**
     * Frames the block; arc is the rounding of the corners, bits the sides left open (1 left,
     * 2 right).
     */
    public void paintBorder(int x, int y, int w, int h, int arc, int bits) {
        Graphics2D g = image.createGraphics();
        g.setColor(FRAME);
        g.drawRoundRect(x, y, w - 1, h - 1, arc, arc);
        g.setComposite(java.awt.AlphaComposite.Clear);
        if ((bits & 1) != 0) {
            g.drawLine(x, y + 1, x, y + h - 2);
        }
        if ((bits & 2) != 0) {
            g.drawLine(x + w - 1, y + 1, x + w - 1, y + h - 2);
        }
        g.dispose();
    }

    /**
     * Draws the picture with its top left corner at x, y.
     */
    public void paint(Graphics g, int x, int y) {
        g.drawImage(image, x, y, x + width, y + height, 0, 0, width, height, null);
    }
}
