package app.editor;

/**
 * Helpers for shapes and their attribute presets.
 */
public final class ShapeUtil {
    /** The object id the next drawing object made plain takes. */
    public static int nextId = 1;

    /** Whether several objects are being edited as one step (moves then skip their own relayout). */
    private static boolean batchEditing;

    public static boolean isBatchEditing() {
        return batchEditing;
    }

    public static void setBatchEditing(boolean batch) {
        batchEditing = batch;
    }

    /** The first object of a selection, or null for none. */
    public static emo.interfaces.graphics.ISolidObject getFirstShape(emo.interfaces.graphics.ISolidObject[] objects) {
        if (objects != null) {
            for (emo.interfaces.graphics.ISolidObject o : objects) {
                if (o != null) {
                    return o;
                }
            }
        }
        return null;
    }

    /** Whether an object's content is locked, so that it must be taken over before its text is edited. */
    public static boolean needsResolving(emo.interfaces.graphics.ISolidObject shape) {
        return shape != null && shape.getContentLock() != 0;
    }

    /** The bounds of the objects together; an empty rectangle at 0,0 for none. */
    public static java.awt.geom.Rectangle2D getUnionBounds(emo.interfaces.graphics.ISolidObject[] objects) {
        java.awt.geom.Rectangle2D r = null;
        if (objects != null) {
            for (emo.interfaces.graphics.ISolidObject o : objects) {
                if (o != null) {
                    java.awt.geom.Rectangle2D b = new java.awt.geom.Rectangle2D.Float(o.getX(), o.getY(), o.getWidth(), o.getHeight());
                    r = r == null ? b : r.createUnion(b);
                }
            }
        }
        return r == null ? new java.awt.geom.Rectangle2D.Float() : r;
    }

    /**
     * A shape in model units as it shows in a view: scaled by zoom and moved by origin; overlap
     * is the view's extra margin, added on both axes.
     */
    public static java.awt.Shape zoomShape(java.awt.Shape shape, double zoom, double overlap, java.awt.geom.Point2D origin) {
        java.awt.geom.AffineTransform t = java.awt.geom.AffineTransform.getTranslateInstance(
                origin.getX() + overlap, origin.getY() + overlap);
        t.scale(zoom, zoom);
        return t.createTransformedShape(shape);
    }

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

    /** Set while shape operations are held back; files handed over from the shell wait meanwhile. */
    public static volatile boolean suspended;

    /**
     * Packs a shape's sub-kind and style into one value: the sub-kind in the upper 16 bits, the
     * style in the lower; a style of -1 leaves the sub-kind alone.
     */
    public static int combine(int kind, int style) {
        return style == -1 ? kind : kind << 16 | style & 0xffff;
    }

    private static app.model.draw.AbstractShape geometry(emo.interfaces.graphics.ISolidObject o) {
        Object s = o.getShapeByPointer();
        return s instanceof app.model.draw.AbstractShape ? (app.model.draw.AbstractShape) s : null;
    }

    /** Whether a line starts with an arrowhead. */
    public static boolean hasStartArrow(emo.interfaces.graphics.ISolidObject o) {
        app.model.draw.AbstractShape s = geometry(o);
        return s != null && s.getBeginArrowStyle() != 0;
    }

    /** The arrowheads of a line: 0 none, 1 at one end, 2 at both. */
    public static int getArrowType(emo.interfaces.graphics.ISolidObject o) {
        app.model.draw.AbstractShape s = geometry(o);
        return s == null ? 0 : (s.getBeginArrowStyle() != 0 ? 1 : 0) + (s.getEndArrowStyle() != 0 ? 1 : 0);
    }

    /** Whether an object carries a lock (of its content, place or size). */
    public static boolean isProtected(emo.interfaces.graphics.ISolidObject o) {
        return o.getContentLock() != 0;
    }

    /** Whether some of the objects hold embedded content (equations and other embedded objects). */
    public static boolean containsFormula(emo.interfaces.graphics.ISolidObject[] objects) {
        for (emo.interfaces.graphics.ISolidObject o : objects == null ? new emo.interfaces.graphics.ISolidObject[0] : objects) {
            if (o != null && o.getDataByPointer() instanceof app.embed.EmbeddedObject) {
                return true;
            }
        }
        return false;
    }
}
