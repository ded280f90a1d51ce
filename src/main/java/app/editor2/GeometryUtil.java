package app.editor2;

import app.core.attrs.AttributeStore;
import emo.interfaces.graphics.ISolidObject;

/**
 * Measures of drawing objects: distances, and the outline settings that a group of objects has in
 * common (line width, dash, cap, join, compound). A setting the objects do not share reads as null.
 */
public class GeometryUtil {

    private GeometryUtil() {
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /** @return the value of line attribute {@code key} common to all {@code objects}, or null. */
    private static Object common(AttributeStore lib, ISolidObject[] objects, int key) {
        Object value = null;
        for (int i = 0; i < objects.length; i++) {
            Object v = lib.getObject(objects[i].getLineAttRow(), objects[i].getLineAttLib(), key, 0);
            if (v == null || (i > 0 && !v.equals(value))) {
                return null;
            }
            value = v;
        }
        return value;
    }

    /** @return the common line width (a Float), or null. */
    public static Object getAdjustValues(AttributeStore lib, ISolidObject[] objects) {
        return common(lib, objects, -200);
    }

    /** @return the common dash style (an Integer), or null. */
    public static Object getOffsets(AttributeStore lib, ISolidObject[] objects) {
        return common(lib, objects, -201);
    }

    /** @return the common line cap (an Integer), or null. */
    public static Object getExtents(AttributeStore lib, ISolidObject[] objects) {
        return common(lib, objects, -202);
    }

    /** @return the common line join (an Integer), or null. */
    public static Object getAngles(AttributeStore lib, ISolidObject[] objects) {
        return common(lib, objects, -49);
    }

    /** @return the common compound line style (an Integer), or null. */
    public static Object getPadding(AttributeStore lib, ISolidObject[] objects) {
        return common(lib, objects, -560);
    }

    /**
     * A point turned with an object about the object's centre by its rotation as shown; inverse
     * turns it back.
     */
    public static java.awt.geom.Point2D rotatePoint(java.awt.geom.Point2D point, ISolidObject object, boolean inverse) {
        double angle = Math.toRadians(object.getViewRotateAngle()) * (inverse ? -1 : 1);
        double cx = object.getX() + object.getWidth() / 2.0;
        double cy = object.getY() + object.getHeight() / 2.0;
        return java.awt.geom.AffineTransform.getRotateInstance(angle, cx, cy).transform(point, null);
    }
}
