/*
 * Turns a fill's colour stops and bounds into a Java2D linear or radial gradient. The constructor
 * sorts, clamps and merges the stops once. toPaint builds a new paint from those stops and the
 * current bounds, and createContext hands off to it on every use, so a setBounds call shows at the
 * next paint. getBounds returns a new Rectangle and getColors a copy of the array, so callers
 * can't change what the fill keeps.
 */
package emo.dialog.texture;

import java.awt.Color;
import java.awt.MultipleGradientPaint;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.LinearGradientPaint;
import java.awt.RadialGradientPaint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;
import java.util.TreeMap;

/**
 * A gradient fill over a shape's bounds. Style 0 runs along a line, styles 1 to 3 (radial,
 * rectangular, path) spread from the centre. The variant gives the line's direction: 0 left to
 * right, 1 top to bottom, 2 diagonally down, 3 diagonally up; a variant from 4 on reflects the
 * colours back from the middle.
 */
public class GradientFillPaint implements Paint {
    private final int style;
    private final int variant;
    private final float[] positions;
    private final Color[] colors;
    private Rectangle bounds;

    public GradientFillPaint(int style, int variant, Rectangle bounds, float[] positions, Color[] colors, boolean useTexture, boolean direct) {
        this.style = style;
        this.variant = variant;
        this.bounds = bounds == null ? new Rectangle(0, 0, 1, 1) : new Rectangle(bounds);
        TreeMap<Float, Color> stops = new TreeMap<>();
        for (int i = 0; i < colors.length; i++) {
            // A stop without a position is spaced evenly: three colours sit at 0, 0.5 and 1, and a
            // lone colour sits at 0.
            float p = positions != null && i < positions.length ? positions[i] : colors.length == 1 ? 0f : i / (float) (colors.length - 1);
            // Positions are clamped to 0..1, and the TreeMap sorts them; a later stop at the same
            // position replaces the earlier colour.
            stops.put(Math.max(0f, Math.min(1f, p)), colors[i] == null ? Color.WHITE : colors[i]);
        }
        if (stops.size() == 1) {
            // Java2D's multi-stop gradients need at least two stops, so a lone stop is copied to
            // the other end: a stop at 0.3 gets a copy at 1, and a stop at 1 gets a copy at 0.
            stops.put(stops.firstKey() < 1f ? 1f : 0f, stops.firstEntry().getValue());
        }
        this.positions = new float[stops.size()];
        this.colors = new Color[stops.size()];
        int i = 0;
        for (java.util.Map.Entry<Float, Color> e : stops.entrySet()) {
            this.positions[i] = e.getKey();
            this.colors[i++] = e.getValue();
        }
    }

    public void setBounds(Rectangle bounds) {
        this.bounds = new Rectangle(bounds);
    }

    public Rectangle getBounds() {
        return new Rectangle(bounds);
    }

    public Color[] getColors() {
        return colors.clone();
    }

    /** The Java2D paint this fill is drawn with for its current bounds. */
    public Paint toPaint() {
        // An empty or negative size is drawn as 1 by 1 at the same corner.
        Rectangle b = bounds.width <= 0 || bounds.height <= 0 ? new Rectangle(bounds.x, bounds.y, 1, 1) : bounds;
        MultipleGradientPaint.CycleMethod cycle = variant >= 4 ? MultipleGradientPaint.CycleMethod.REFLECT : MultipleGradientPaint.CycleMethod.NO_CYCLE;
        if (style != 0) {
            Point2D c = new Point2D.Double(b.getCenterX(), b.getCenterY());
            // The radius is half the diagonal, at least 1: for 100 by 50 it is about 55.9.
            float r = (float) Math.max(1, Math.hypot(b.width, b.height) / 2);
            return new RadialGradientPaint(c, r, positions, colors, cycle);
        }
        Point2D start;
        Point2D end;
        switch (variant % 4) {
            case 1:
                start = new Point2D.Double(b.x, b.y);
                end = new Point2D.Double(b.x, b.y + b.height);
                break;
            case 2:
                start = new Point2D.Double(b.x, b.y);
                end = new Point2D.Double(b.x + b.width, b.y + b.height);
                break;
            case 3:
                start = new Point2D.Double(b.x, b.y + b.height);
                end = new Point2D.Double(b.x + b.width, b.y);
                break;
            default:
                start = new Point2D.Double(b.x, b.y);
                end = new Point2D.Double(b.x + b.width, b.y);
        }
        if (variant >= 4) {
            // Reflected variants end the line at its middle, and REFLECT mirrors the colours
            // beyond it: variant 4 on bounds 0,0,100,50 runs from (0,0) to (50,0), then back again
            // by x 100.
            end = new Point2D.Double((start.getX() + end.getX()) / 2, (start.getY() + end.getY()) / 2);
        }
        return new LinearGradientPaint(start, end, positions, colors, cycle);
    }

    @Override
    public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
        // The paint is rebuilt on each call, so it always uses the current bounds.
        return toPaint().createContext(cm, deviceBounds, userBounds, xform, hints);
    }

    @Override
    public int getTransparency() {
        for (Color c : colors) {
            if (c.getAlpha() != 255) {
                return TRANSLUCENT;
            }
        }
        return OPAQUE;
    }
}
