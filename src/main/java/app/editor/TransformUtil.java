package app.editor;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.Vector;

/**
 * Geometry helpers for shapes.
 */
public final class TransformUtil {
    private TransformUtil() {
    }

    /** A fresh identity transform to work with. */
    public static AffineTransform obtainTransform() {
        return new AffineTransform();
    }

    /** The end points of the segments of a shape's outline, in order. */
    public static Vector<Point2D> getVertices(Shape shape) {
        Vector<Point2D> v = new Vector<>();
        double[] c = new double[6];
        for (PathIterator it = shape.getPathIterator(null); !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            switch (type) {
                case PathIterator.SEG_MOVETO:
                case PathIterator.SEG_LINETO:
                    v.add(new Point2D.Double(c[0], c[1]));
                    break;
                case PathIterator.SEG_QUADTO:
                    v.add(new Point2D.Double(c[2], c[3]));
                    break;
                case PathIterator.SEG_CUBICTO:
                    v.add(new Point2D.Double(c[4], c[5]));
                    break;
                default:
            }
        }
        return v;
    }

    /** The path turned by an angle in degrees about a centre. */
    public static Shape rotate(double centerX, double centerY, float degrees, GeneralPath path) {
        return AffineTransform.getRotateInstance(Math.toRadians(degrees), centerX, centerY).createTransformedShape(path);
    }

    /** The objects without empty entries, or null when none is left. */
    public static emo.interfaces.graphics.ISolidObject[] filterObjects(emo.interfaces.graphics.ISolidObject[] objects) {
        if (objects == null) {
            return null;
        }
        java.util.List<emo.interfaces.graphics.ISolidObject> r = new java.util.ArrayList<>();
        for (emo.interfaces.graphics.ISolidObject o : objects) {
            if (o != null) {
                r.add(o);
            }
        }
        return r.isEmpty() ? null : r.toArray(new emo.interfaces.graphics.ISolidObject[0]);
    }

    /** The objects with every group replaced by the objects in it, at any depth. */
    public static emo.interfaces.graphics.ISolidObject[] flatten(emo.interfaces.graphics.ISolidObject[] objects) {
        java.util.List<emo.interfaces.graphics.ISolidObject> r = new java.util.ArrayList<>();
        java.util.ArrayDeque<emo.interfaces.graphics.ISolidObject> todo = new java.util.ArrayDeque<>();
        for (int i = objects == null ? -1 : objects.length - 1; i >= 0; i--) {
            todo.push(objects[i]);
        }
        while (!todo.isEmpty()) {
            emo.interfaces.graphics.ISolidObject o = todo.pop();
            emo.interfaces.graphics.ISolidObject[] children = o == null || !o.isGroup() ? null : o.getObjects();
            if (children == null) {
                if (o != null) {
                    r.add(o);
                }
            } else {
                for (int i = children.length - 1; i >= 0; i--) {
                    todo.push(children[i]);
                }
            }
        }
        return r.toArray(new emo.interfaces.graphics.ISolidObject[0]);
    }

    /** A list of its own of the same objects (null stays null), to change while the selection changes. */
    public static emo.interfaces.graphics.ISolidObject[] copyObjects(emo.interfaces.graphics.ISolidObject[] objects) {
        return objects == null ? null : objects.clone();
    }
}
