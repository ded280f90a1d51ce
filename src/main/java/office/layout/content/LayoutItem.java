/*
 * Holds one exported page and paints it into a view. The boxes give its size, and width and height
 * read 0 while no physical box is set. The layers hold the graphic objects, painted in the order
 * added, so later ones lie on top. paint sets up the page's place and zoom, then hands each
 * visible object to paintObject, which places it by its boundary and matrix and draws it by kind:
 * path, text or image.
 */
package office.layout.content;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

/**
 * A laid-out page: its boxes (the physical box gives its size), the layers of graphic objects
 * drawn on it, and where a view that stacks pages puts it (its place, order and whether it is
 * hidden). Export gives it the id it is written under.
 */
public class LayoutItem {
    /** The gap between pages stacked in a view, in view units at zoom 1. */
    public static final float SPACING = 10f;

    private PageBoxes boxes;
    private final List<LayoutTree> layers = new ArrayList<LayoutTree>();
    private int id;
    /**
     * -1 until a view gives the page its place in the order.
     */
    private int index = -1;
    /**
     * The page's place in a view, in units at zoom 1; paint multiplies it by the factor.
     */
    private float x;
    private float y;
    private boolean hidden;

    public PageBoxes getBoxes() {
        return boxes;
    }

    public void setBoxes(PageBoxes boxes) {
        this.boxes = boxes;
    }

    public void addLayer(LayoutTree layer) {
        layers.add(layer);
    }

    public LayoutTree[] getLayers() {
        return layers.toArray(new LayoutTree[layers.size()]);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    private BoundsBox page() {
        return boxes == null ? null : boxes.getPhysicalBox();
    }

    public float getWidth() {
        return page() == null ? 0f : page().getWidth();
    }

    public float getHeight() {
        return page() == null ? 0f : page().getHeight();
    }

    /** Paints the page at its place, scaled by factor: a white sheet with its objects on it. */
    public void paint(Graphics2D g, float factor) {
        // Drawing goes through a copy of g, so the scale and translation end with this page and do
        // not reach the caller's context.
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.scale(factor, factor);
            // Translating after scaling scales the place too: at factor 2, x = 10 puts the page's
            // left edge 20 units right of the origin.
            g2.translate(x, y);
            g2.setColor(Color.white);
            g2.fill(new java.awt.geom.Rectangle2D.Float(0, 0, getWidth(), getHeight()));
            g2.setColor(Color.gray);
            g2.draw(new java.awt.geom.Rectangle2D.Float(0, 0, getWidth(), getHeight()));
            for (LayoutTree layer : layers) {
                for (StrokeSink o : layer.getObjects()) {
                    if (o.isVisible()) {
                        paintObject(g2, o);
                    }
                }
            }
        } finally {
            g2.dispose();
        }
    }

    private static void paintObject(Graphics2D g, StrokeSink o) {
        BoundsBox b = o.getBoundary();
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            if (b != null) {
                // The boundary moves the origin to the object's corner. The ctm then applies on
                // top of that, as six values in AffineTransform's m00 m10 m01 m11 m02 m12 order.
                g2.translate(b.getX(), b.getY());
            }
            float[] m = o.getCtm();
            if (m != null && m.length == 6) {
                g2.transform(new AffineTransform(m));
            }
            if (o instanceof ContentStream) {
                ContentStream p = (ContentStream) o;
                GeneralPath path = new GeneralPath(p.getFillRule() == 1 ? PathIterator.WIND_EVEN_ODD : PathIterator.WIND_NON_ZERO);
                float[] pts = p.getPoints();
                int k = 0;
                // Each operation takes its points from pts in turn: 2 for a move or line, 4 for a
                // quad, 6 for a cubic and none for a close, so a path of M L L C reads 6 floats.
                for (byte op : p.getOperations()) {
                    switch (op) {
                        case PathIterator.SEG_MOVETO: path.moveTo(pts[k], pts[k + 1]); k += 2; break;
                        case PathIterator.SEG_LINETO: path.lineTo(pts[k], pts[k + 1]); k += 2; break;
                        case PathIterator.SEG_QUADTO: path.quadTo(pts[k], pts[k + 1], pts[k + 2], pts[k + 3]); k += 4; break;
                        case PathIterator.SEG_CUBICTO:
                            path.curveTo(pts[k], pts[k + 1], pts[k + 2], pts[k + 3], pts[k + 4], pts[k + 5]);
                            k += 6;
                            break;
                        default: path.closePath();
                    }
                }
                if (p.isFilled() && p.getFillColor() != null) {
                    g2.setColor(p.getFillColor());
                    g2.fill(path);
                }
                // A path that is neither filled nor stroked is still outlined, in black with a
                // 1-unit stroke unless it has its own colour and stroke.
                if (p.isStroked() || !p.isFilled()) {
                    g2.setColor(p.getStrokeColor() != null ? p.getStrokeColor() : Color.black);
                    g2.setStroke(p.getStroke() != null ? p.getStroke() : new BasicStroke(1f));
                    g2.draw(path);
                }
            } else if (o instanceof TextContent) {
                TextContent t = (TextContent) o;
                g2.setColor(t.getFillColor() != null ? t.getFillColor() : Color.black);
                // A size of 0 or less falls back to 11; the text is drawn at its own x and y
                // inside the boundary.
                g2.setFont(new Font(Font.SERIF, Font.PLAIN, 1).deriveFont(t.getFontSize() > 0 ? t.getFontSize() : 11f));
                g2.drawString(new String(t.getChars()), t.getX(), t.getY());
            } else if (o instanceof ImageContent && ((ImageContent) o).getImage() != null && b != null) {
                // The image is stretched to the boundary, rounded to whole units, and is drawn
                // only when the object has a boundary.
                g2.drawImage(((ImageContent) o).getImage(), 0, 0, Math.round(b.getWidth()), Math.round(b.getHeight()), null);
            }
        } finally {
            g2.dispose();
        }
    }

    /** Drops the page's content; it cannot be painted afterwards. */
    public void dispose() {
        layers.clear();
        // With no boxes left, getWidth and getHeight read 0.
        boxes = null;
    }
}
