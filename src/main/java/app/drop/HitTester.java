package app.drop;

import app.model.geometry.path.PathShape;

import emo.interfaces.graphics.IBaseShape;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.ShapeView;

import java.awt.BasicStroke;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Hit tests of lines and paths in a view: a point on the drawn path, or on one of its edit
 * points. Model units map to the view as origin + overlap + model * zoom.
 */
public final class HitTester {
    /** How far from the path, in pixels, a point still hits it. */
    private static final float TOLERANCE = 3f;

    private HitTester() {
    }

    private static AffineTransform toView(double zoom, double overlap, Point2D origin) {
        AffineTransform t = AffineTransform.getTranslateInstance(origin.getX() + overlap, origin.getY() + overlap);
        t.scale(zoom, zoom);
        return t;
    }

    /**
     * Whether the point (x, y) of the view lies on the path as drawn; filled, points inside a
     * closed path hit too.
     */
    public static boolean isOnPath(ISolidObject object, GeneralPath path, float x, float y, double zoom,
            double overlap, Point2D origin, boolean filled) {
        if (path == null) {
            return false;
        }
        Shape drawn = toView(zoom, overlap, origin).createTransformedShape(path);
        if (filled && drawn.contains(x, y)) {
            return true;
        }
        Shape outline = new BasicStroke(TOLERANCE * 2).createStrokedShape(drawn);
        return outline.contains(x, y);
    }

    /**
     * The edit point of a path object under the point p of the view: its node index, or -1 when
     * no node is within reach. refresh and hitTest are the view's wishes to repaint the points and
     * to only test; the test itself changes nothing.
     */
    public static int hitTestEditPoints(ShapeView view, ISolidObject object, double zoom, double overlap,
            Point2D origin, Point p, boolean refresh, boolean hitTest) {
        IBaseShape shape = object.getShapeByPointer();
        if (!(shape instanceof PathShape)) {
            return -1;
        }
        PathShape path = (PathShape) shape;
        AffineTransform t = toView(zoom, overlap, origin);
        for (int i = 0; i < path.getSize(); i++) {
            Point2D node = new Point2D.Float(object.getX() + path.getPosition(i, 0), object.getY() + path.getPosition(i, 1));
            Point2D v = t.transform(node, null);
            if (Math.abs(v.getX() - p.x) <= TOLERANCE && Math.abs(v.getY() - p.y) <= TOLERANCE) {
                return i;
            }
        }
        return -1;
    }
}
