package app.editor2;

import app.text.model.data.DataPointer;

import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.ShapeView;

import java.awt.BasicStroke;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.geom.Point2D;

/**
 * Questions about a drawing object the editing tools ask before they let it be changed, and the
 * hit test of the handles of a selected object.
 */
public final class ObjectChecks {
    /** The stroke outlines of handles and arrowheads are drawn with. */
    public static final Stroke lineStroke = new BasicStroke(1.0f);

    /** Half the size of a handle, in pixels. */
    private static final int HANDLE = 4;

    private ObjectChecks() {
    }

    /** Whether the object's content is locked. */
    public static boolean isFixed(ISolidObject object) {
        return object.getContentLock() != 0;
    }

    /** Whether the object is a node of a diagram that holds no text of its own yet. */
    public static boolean isPlaceholder(ISolidObject object) {
        return object.getJalsaLio_NodeType() == 4 && !(object.getDataByPointer() instanceof DataPointer);
    }

    /** Whether the object sits in the text, so that it moves with the text only. */
    public static boolean hasFixedPosition(ISolidObject object) {
        return object.getLayoutType() == 6;
    }

    /** Whether a diagram lays the object out, so that it is not moved or sized on its own. */
    public static boolean isLayoutLocked(ISolidObject object) {
        Object parent = object.getParentObject();
        return parent instanceof ISolidObject && ((ISolidObject) parent).isJalsaLio();
    }

    /**
     * The handle of a selected object under a point of the view: 0 to 7 the sizing handles from
     * the top left corner clockwise, 8 the rotation handle; -1 for none. Model units map to the
     * view as origin + overlap + model * zoom.
     */
    public static int hitTestHandles(ShapeView view, ISolidObject object, Point p, double zoom, double overlap,
            Point2D origin) {
        double x = origin.getX() + overlap + object.getX() * zoom;
        double y = origin.getY() + overlap + object.getY() * zoom;
        double w = object.getWidth() * zoom;
        double h = object.getHeight() * zoom;
        double[][] handles = {
            {x, y}, {x + w / 2, y}, {x + w, y}, {x + w, y + h / 2},
            {x + w, y + h}, {x + w / 2, y + h}, {x, y + h}, {x, y + h / 2}, {x + w / 2, y - 20}
        };
        for (int i = 0; i < handles.length; i++) {
            if (Math.abs(p.x - handles[i][0]) <= HANDLE && Math.abs(p.y - handles[i][1]) <= HANDLE) {
                return i;
            }
        }
        return -1;
    }
}
