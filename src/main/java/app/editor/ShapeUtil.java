package app.editor;

/**
 * Helpers for shapes and their attribute presets.
 */
public final class ShapeUtil {
    /**
     * The 3-D line style presets, one row each: lead, trail, angle in degrees, offset length,
     * rounded (1) or not (0), and spacing. Row 3 is written with end cap 0 (see LineStyles).
     */
    public static final float[][] presets = {
        {0.1f, 0.1f, 45f, 0.5f, 0f, 0.05f},
        {0.1f, 0.1f, 90f, 0.5f, 0f, 0.05f},
        {0.1f, 0.1f, 135f, 0.5f, 0f, 0.05f},
        {0.1f, 0.1f, 45f, 0.5f, 0f, 0.05f},
        {0.1f, 0.1f, 0f, 0.5f, 0f, 0.05f},
        {0.1f, 0.1f, 180f, 0.5f, 0f, 0.05f},
        {0.1f, 0.1f, -45f, 0.5f, 0f, 0.05f},
        {0.1f, 0.1f, -90f, 0.5f, 0f, 0.05f},
        {0.1f, 0.1f, -135f, 0.5f, 0f, 0.05f},
        {0.2f, 0.2f, 45f, 1f, 1f, 0.1f},
        {0.2f, 0.2f, 90f, 1f, 1f, 0.1f},
        {0.2f, 0.2f, 135f, 1f, 1f, 0.1f},
        {0.2f, 0.2f, 0f, 1f, 1f, 0.1f},
        {0.2f, 0.2f, 180f, 1f, 1f, 0.1f},
        {0.2f, 0.2f, -45f, 1f, 1f, 0.1f},
        {0.2f, 0.2f, -90f, 1f, 1f, 0.1f},
        {0.2f, 0.2f, -135f, 1f, 1f, 0.1f},
        {0.05f, 0.05f, 0f, 0.25f, 0f, 0f},
        {0.3f, 0.3f, 0f, 1.5f, 1f, 0.2f},
        {0.3f, 0.3f, 90f, 1.5f, 1f, 0.2f},
    };

    private ShapeUtil() {
    }

    /**
     * Draws drawing objects into an image the size of the box around them: a picture object
     * draws its image, any other its outline. With opaque the image has a white background and
     * no alpha; quality asks for antialiased, high quality drawing.
     */
    public static java.awt.image.BufferedImage createImage(emo.interfaces.graphics.ISolidObject[] objects, boolean quality, boolean opaque) {
        java.awt.geom.Rectangle2D all = null;
        for (emo.interfaces.graphics.ISolidObject o : objects) {
            java.awt.geom.Rectangle2D b = o.getShowBounds();
            all = all == null ? (java.awt.geom.Rectangle2D) b.clone() : all.createUnion(b);
        }
        int w = all == null ? 1 : Math.max(1, (int) Math.ceil(all.getWidth()));
        int h = all == null ? 1 : Math.max(1, (int) Math.ceil(all.getHeight()));
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(w, h,
                opaque ? java.awt.image.BufferedImage.TYPE_INT_RGB : java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = image.createGraphics();
        if (opaque) {
            g.setColor(java.awt.Color.white);
            g.fillRect(0, 0, w, h);
        }
        if (quality) {
            g.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
            g.setRenderingHint(java.awt.RenderingHints.KEY_RENDERING, java.awt.RenderingHints.VALUE_RENDER_QUALITY);
        }
        if (all != null) {
            g.translate(-all.getX(), -all.getY());
        }
        g.setColor(java.awt.Color.black);
        for (emo.interfaces.graphics.ISolidObject o : objects) {
            java.awt.geom.Rectangle2D b = o.getShowBounds();
            Object content = o.getDataByPointer();
            if (content instanceof app.editor.image.ImageHolder && ((app.editor.image.ImageHolder) content).getImage() != null) {
                g.drawImage(((app.editor.image.ImageHolder) content).getImage(), (int) b.getX(), (int) b.getY(),
                        (int) b.getWidth(), (int) b.getHeight(), null);
            } else if (o.getShapeByPointer() != null && o.getShapeByPointer().getShape() != null) {
                java.awt.Shape shape = o.getShapeByPointer().getShape();
                java.awt.geom.Rectangle2D sb = shape.getBounds2D();
                java.awt.geom.AffineTransform t = new java.awt.geom.AffineTransform();
                t.translate(b.getX(), b.getY());
                t.scale(b.getWidth() / Math.max(1e-6, sb.getWidth()), b.getHeight() / Math.max(1e-6, sb.getHeight()));
                t.translate(-sb.getX(), -sb.getY());
                g.draw(t.createTransformedShape(shape));
            } else {
                g.draw(b);
            }
        }
        g.dispose();
        return image;
    }
}
