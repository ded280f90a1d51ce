/*
 * Draws and hit-tests an editable path shape attached to a selected object, and builds such shapes
 * from path strings. drawSelectedPath gets the path in page coordinates from getTransformedPath
 * and zooms it. It then draws arrowheads through drawArrowHead and outlines the path twice.
 * drawArrowHead calls computeArrowPath once for the start and, for open paths, again for the end;
 * both calls refill the shared static arrowPath, so each result holds only until the next call.
 * createDefaultShape and createShapeObject turn a path string into a PathShape through
 * convertToPathShape, which walks the AWT path iterator twice: first to size the node and
 * coordinate arrays, then to fill them. hitTestArrow checks edit points or handles before the path
 * outline.
 */
package app.editor2;

import app.editor.ShapeUtil;
import app.editor.TransformUtil;
import app.drop.HitTester;
import app.model.ShapeFactory;
import app.model.geometry.path.PathShape;
import app.model.shape.JalsaLioNode;
import app.view.page.paint.StrokeConstants;
import emo.doors.Item;
import emo.interfaces.graphics.IBaseShape;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.system.AppWindow;
import emo.system.ErrorReporter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;

public class ArrowTool {

    /**
     * Shared result buffer: computeArrowPath resets, refills and returns this same instance on
     * every call, so a returned reference changes contents on the next call.
     */
    static GeneralPath arrowPath = new GeneralPath();

    /**
     * Fills a green arrow at the path's start and, for open paths only, a red one at its end, each
     * outlined in black; the path's local node positions are offset by the selected object's
     * center.
     */
    public static void drawArrowHead(Graphics2D graphics, ISolidObject arraySon, ISolidObject pathObject,
                                     double zoom, double overlap, Point2D ORIGIN) {

        IBaseShape shapeObj = pathObject.getShapeByPointer();
        if(shapeObj instanceof PathShape) {
            PathShape shape = (PathShape) shapeObj;
            Point2D center = arraySon.getFinalCenterPoint(1, 1, null);
            arrowPath = computeArrowPath(center, pathObject, shape, zoom, overlap, ORIGIN,true);

            //画起点箭头
            graphics.setColor(Color.green);
            graphics.fill(arrowPath);
            graphics.setStroke(ObjectChecks.lineStroke);
            graphics.setColor(Color.black);
            graphics.draw(arrowPath);

            //画出端点箭头
            if(!shape.isClosed()) {
                // The return value is not kept because computeArrowPath refills the static
                // arrowPath in place, and the fill and draw below read that field.
                computeArrowPath(center, pathObject, shape, zoom, overlap, ORIGIN, false);
                graphics.setColor(Color.red);
                graphics.fill(arrowPath);
                graphics.setStroke(ObjectChecks.lineStroke);
                graphics.setColor(Color.black);
                graphics.draw(arrowPath);
            }
        }
    }

    /**
     * Returns the shape's path in page coordinates: translated by the selected object's center,
     * then passed through shapeObject.getFinalShape. A result that is not a GeneralPath is wrapped
     * in a new one, so the method returns either a GeneralPath or null, and null only when
     * shapeObject is null.
     */
    public static GeneralPath getTransformedPath(ISolidObject selectedObject, ISolidObject shapeObject) {
        if(shapeObject == null) {
            return null;
        }
        IBaseShape shape = shapeObject.getShapeByPointer();
        Point2D basePoint = selectedObject.getFinalCenterPoint(1, 1, null);

        GeneralPath path = shape.getShape();
        AffineTransform af = TransformUtil.obtainTransform();
        af.setToTranslation(basePoint.getX(), basePoint.getY());
        Shape tempPath = shapeObject.getFinalShape(path.createTransformedShape(af));

        GeneralPath realPath;
        if(!(tempPath instanceof GeneralPath)) {
            realPath = new GeneralPath(tempPath);
        }
        else {
            realPath = (GeneralPath) tempPath;
        }
        return realPath;
    }

    /**
     * Draws nothing unless a path exists and its bounds width differs from Integer.MAX_VALUE.
     * Arrowheads are drawn before the outline so the line passes over them, and the caller's
     * stroke is put back at the end.
     */
    public static void drawSelectedPath(Graphics2D g, ISolidObject selectedObject,
                                        ISolidObject shapeObject, double zoom, double overlap, Point2D ORIGIN) {

        Shape tempPath = getTransformedPath(selectedObject, shapeObject);
        if(tempPath != null && tempPath.getBounds().getWidth() != Integer.MAX_VALUE) {
            shapeObject.setFirstPaint(false);
            Shape path = ShapeUtil.zoomShape(tempPath, zoom, overlap, ORIGIN);
            drawArrowHead(g, selectedObject, shapeObject, zoom, overlap, ORIGIN);

            // 先画深灰色线，再用白色虚线描画
            Stroke stroke = g.getStroke();
            g.setPaint(Color.darkGray);
            g.setStroke(StrokeConstants.solidStroke);
            g.draw(path);

            // 双线描画
            g.setPaint(Color.white);
            // Dashes of 3 px on and 2 px off over the solid dark gray line make the path alternate
            // white and dark gray.
            g.setStroke(dashStroke);
            g.draw(path);
            g.setStroke(stroke);
        }
    }

    /**
     * Passes the application window's shape mediator and a line style of -1.
     */
    public static ISolidObject createDefaultShape(Item item, String path, int width, int height) {
        IShapeMediator mediator = AppWindow.getInstance(null).getShapeMediator();
        return createShapeObject(item, path, width, height, mediator, -1);
    }

    /**
     * Builds a shape object from a path string: the factory's first generated path, sized width by
     * height, is converted to a PathShape and tagged with type 0 and the source string. It is then
     * wrapped in a JalsaLioNode, and its rotation is reset to 0.
     */
    public static ISolidObject createShapeObject(Item item, String path, int width, int height,
                                                 IShapeMediator mediator, int lineStyle) {
        ShapeFactory shapeFactory = ShapeFactory.getInstance();
        Shape shape = shapeFactory.createPaths(null, path, 0, 0, width, height, false, null, lineStyle)[0].getShape();
        PathShape gPath = convertToPathShape(shape, item);
        gPath.setType(0);
        gPath.setPath(path);
        gPath.clearState();
        ISolidObject shapeObject = new JalsaLioNode(item, 20, gPath, null, mediator);
        shapeObject.changeParentPos();
        shapeObject.setRotateAngle((float) 0);

        return shapeObject;
    }


    /**
     * Converts an AWT Shape into a PathShape node list in two passes over its iterator: the first
     * counts nodes (k) and float slots (j) to size the arrays, and the second fills them. Both
     * passes must therefore count each segment kind the same way; quadratic segments are ignored
     * in both and add no node.
     */
    public static PathShape convertToPathShape(Shape path, Item item) {
        PathShape gPath = new PathShape(item);
        gPath.setPathType(0);
        float[] coords = new float[6];
        int k = 0, j = 0;
        PathIterator pi = path.getPathIterator(null);
        // 第一遍：统计节点数和坐标数
        while (!pi.isDone()) {
            int type = pi.currentSegment(coords);
            pi.next();
            switch (type) {
                case PathIterator.SEG_MOVETO:
                    k++;
                    j += 2;
                    break;
                // A close that is not the final segment counts as a six-slot node, matching the
                // extra node the second pass adds when more segments follow.
                case PathIterator.SEG_CLOSE:
                    if(!pi.isDone()) {
                        k++;
                        j += 6;
                    }
                    break;
                case PathIterator.SEG_LINETO:
                    k++;
                    j += 2;
                    break;
                case PathIterator.SEG_CUBICTO:
                    k++;
                    j += 6;
                    break;
            }
        }

        int[] sign = new int[k];
        float[] pos = new float[j];
        gPath.setPathData(pos, sign);
        pi = path.getPathIterator(null);
        // first distinguishes the opening move-to from later ones that start a new subpath; startx
        // and starty keep the current subpath's start for closing it.
        boolean first = true;
        float startx = 0, starty = 0;
        try {
            // The counters restart: k now indexes the next node, and j is the running slot count,
            // advanced before each node's sign is made.
            k = 0;
            j = 0;
            while (!pi.isDone()) {
                int type = pi.currentSegment(coords);
                pi.next();
                switch (type) {
                    case PathIterator.SEG_QUADTO:
                        break;
                    case PathIterator.SEG_MOVETO:
                        // A move-to after the first segment retypes the previous node to 2,
                        // marking where the prior subpath ended.
                        if(!first){
                            j += 2;
                            sign[k++] = PathShape.makeSign(j, 3, 0);
                            sign[k-2] = PathShape.setNodeType(sign[k-2], 2);
                        }else{
                            sign[k++] = PathShape.makeSign(j, 3, 0);
                        }
                        System.arraycopy(coords, 0, pos, PathShape.getPositionIndex(sign[k - 1]), 2);
                        startx = coords[0];
                        starty = coords[1];
                        break;
                    case PathIterator.SEG_LINETO:
                        j += 2;
                        sign[k++] = PathShape.makeSign(j, 3, 0);
                        // The node this line-to leaves from is set to type 1.
                        sign[k-2] = PathShape.setNodeType(sign[k-2], 1);
                        System.arraycopy(coords, 0, pos, PathShape.getPositionIndex(sign[k - 1]), 2);
                        break;
                    case PathIterator.SEG_CUBICTO:
                        // A cubic takes six slots, copied from coords in iterator order: first
                        // control point, second control point, end point.
                        j += 6;
                        sign[k++] = PathShape.makeSign(j, 3, 0);
                        System.arraycopy(coords, 0, pos, 6 + PathShape.getPositionIndex(sign[k - 1]) - 10, 6);
                        break;
                    case PathIterator.SEG_CLOSE:
                        // Measures the distance from the last node's point to the first point
                        // (pos[0], pos[1]). When the closing node lies within 0.1 of the start and
                        // the preceding segment type is 1, that node duplicates the start and is
                        // removed.
                        double detal = GeometryUtil.distance(pos[PathShape.getPositionIndex(sign[gPath.getSize()-1])],
                                pos[PathShape.getPositionIndex(sign[gPath.getSize()-1] + 1)],
                                pos[0], pos[1]);
                        if(detal < 0.1f && PathShape.getSegmentType(gPath.getSigns()[gPath.getSize() - 2]) == 1){
                            gPath.removeNode(gPath.getSize() - 1);
                        }
                        // When more segments follow, the close becomes a six-slot node whose
                        // second control point and end point are set to the subpath start.
                        if (!pi.isDone()) {
                            j += 6;
                            sign[k++] = PathShape.makeSign(j, 3, 0);
                            coords[2] = startx;
                            coords[3] = starty;
                            coords[4] = startx;
                            coords[5] = starty;
                            System.arraycopy(coords, 0, pos, 6 + PathShape.getPositionIndex(sign[k - 1]) - 10, 6);
                        }else{
                            // A close as the final segment sets end type 0 instead of adding a
                            // node.
                            gPath.setEndType(0);
                        }
                        break;
                }
                first = false;
            }
            gPath.finishPath();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return gPath;
    }

    /**
     * Builds an arrowhead at one end of the path in screen coordinates. Whether the first or last
     * node is used depends on start XOR reverse. The other point of the pair is the neighbouring
     * node for straight segments or line type 3, and a control point for curves, so the arrow
     * follows the curve's tangent. Example: with start set, no reversal and a straight first
     * segment, a = node 0 and b = node 1, and the arrow sits at a, pointing toward b.
     */
    public static GeneralPath computeArrowPath(Point2D center, ISolidObject obj, PathShape path,
                                               double zoom, double overlap, Point2D ORIGIN, boolean start) {
        float x1, y1, x2, y2;
        boolean reverse = obj.isPathReverse();
        if ((start && !reverse) || (!start && reverse)) {
            x1 = path.getPosition(0, 0);
            y1 = path.getPosition(0, 1);
            if (path.getLineType() == 3
                    || PathShape.getSegmentType(path.getSign(0)) == 1) {
                x2 = path.getPosition(1, 0);
                y2 = path.getPosition(1, 1);
            } else {
                x2 = path.getPosition(0, 4);
                y2 = path.getPosition(0, 5);
            }
        } else {
            int size = path.getSize();
            boolean close = path.isClosed();
            // flag is true when the final segment is straight; the sign checked is the last node's
            // for closed paths and the one before it for open paths.
            boolean flag = PathShape.getSegmentType(path.getSign(size - (close ? 1 : 2)))
                    == 1;
            if (close) {
                x2 = path.getPosition(0, 0);
                y2 = path.getPosition(0, 1);
            } else {
                x2 = path.getPosition(size - 1, 0);
                y2 = path.getPosition(size - 1, 1);
            }
            if (path.getLineType() == 3 || flag) {
                if (close) {
                    x1 = path.getPosition(size - 1, 0);
                    y1 = path.getPosition(size - 1, 1);
                } else {
                    x1 = path.getPosition(size - 2, 0);
                    y1 = path.getPosition(size - 2, 1);
                }
            } else {
                // For a closed curve, the closing segment's control point is read from node 0. If
                // that point equals the end point, the last node's control point is used instead,
                // so the pair does not collapse to one point.
                if (close) {
                    x1 = path.getPosition(0, 2);
                    y1 = path.getPosition(0, 3);
                    if (x1 == x2 && y1 == y2) {
                        x1 = path.getPosition(size - 1, 2);
                        y1 = path.getPosition(size - 1, 3);
                    }
                } else {
                    x1 = path.getPosition(size - 1, 2);
                    y1 = path.getPosition(size - 1, 3);
                }
            }
        }
        // For reversed paths the pair is swapped, so the direction computed below runs from the
        // other end.
        if(obj.isPathReverse()) {
            float temp;
            temp = x1;
            x1 = x2;
            x2 = temp;
            temp = y1;
            y1 = y2;
            y2 = temp;
        }

        // Node positions are relative to the center, so adding it gives page coordinates; rotation
        // by the object's view angle is applied only when that angle is nonzero.
        float ax = (float) (x1 + center.getX());
        float ay = (float) (y1 + center.getY());
        float bx = (float) (x2 + center.getX());
        float by = (float) (y2 + center.getY());

        //计算旋转后的坐标
        if(obj.getViewRotateAngle() != 0) {
            Point2D point = GeometryUtil.rotatePoint(new Point2D.Double(ax, ay), obj, false);
            ax = (float) point.getX();
            ay = (float) point.getY();
            point.setLocation(bx, by);
            point = GeometryUtil.rotatePoint(point, obj, false);
            bx = (float) point.getX();
            by = (float) point.getY();
        }

        // Direction from a to b in radians; for example, a=(0,0) and b=(0,5) give PI/2. Vertical
        // pairs are set directly, and two equal points also take that branch and get 3*PI/2.
        double alpha;
        if (ax == bx) {
            alpha = ay < by ? Math.PI / 2 : 3 * Math.PI / 2;
        } else {
            alpha = Math.atan2(by - ay, bx - ax);
        }

        double xOrigin = 0.0;
        double yOrigin = 0.0;

        // A null ORIGIN means no screen offset.
        if (ORIGIN != null) {
            xOrigin = ORIGIN.getX();
            yOrigin = ORIGIN.getY();
        }

        arrowPath.reset();
        // The sizes are applied after zooming, so arrows keep the same pixel size at every zoom:
        // the triangle is 8 deep and 18 tall.
        float width = 8;
        float height = 9;
        float sx = 0;
        float sy = 0;
        // The start arrow is a triangle with its base on the anchor and its apex 8 px along +x.
        // The end arrow has its apex on the anchor and its base 8 px back, plus a bar 2 px wide
        // and 18 px tall at the anchor.
        if (start) {
            sx = (float) (zoom * ax + xOrigin);
            sy = (float) (zoom * ay + yOrigin);
            arrowPath.moveTo(sx, sy - height);
            arrowPath.lineTo(sx, sy + height);
            arrowPath.lineTo(sx + width, sy);
            arrowPath.closePath();
        } else {
            sx = (float) (zoom * bx + xOrigin);
            sy = (float) (zoom * by + yOrigin);
            arrowPath.moveTo(sx, sy);
            arrowPath.lineTo(sx - width, sy - height);
            arrowPath.lineTo(sx - width, sy + height);
            arrowPath.closePath();

            arrowPath.moveTo(sx, sy - height);
            arrowPath.lineTo(sx, sy + height);
            arrowPath.lineTo(sx + 2, sy + height);
            arrowPath.lineTo(sx + 2, sy - height);
            arrowPath.closePath();
        }

        // Rotates the +x-pointing shape about the anchor to the path direction; alpha 0 needs no
        // transform.
        if (alpha != 0) {
            AffineTransform tx = TransformUtil.obtainTransform();
            tx.setToRotation(alpha, sx, sy);
            arrowPath.transform(tx);
        }
        return arrowPath;
    }

    /**
     * Returns true in hidden mode when runMode is 8416; otherwise returns whether toolbar entry
     * 516 is enabled.
     */
    public static boolean canEdit(AppWindow window) {
        if(window.hiddenMode && AppWindow.runMode == 8416){
            return true;
        }
        boolean canEdit = window.toolbarManager.isEnabled(516);
        return canEdit;
    }

    /**
     * Returns -1 for no hit. A selected shape is first tested against its edit points in line-edit
     * mode, or against its handles otherwise. Only if that misses is the path itself tested,
     * giving 21 when the shape is selected in line-edit mode and 14 otherwise.
     */
    public static int hitTestArrow(ISolidObject selectedObject, ISolidObject shapeObject, IShapeMediator mediator, Point p,
                                   double zoom, double overlap, Point2D ORIGIN, boolean refresh, boolean hitTest) {
        if(shapeObject == null) {
            return -1;
        }
        int result = -1;
        if(shapeObject.isSelected()) {
            if (mediator.getView().isLineEdit()) {
                result = HitTester.hitTestEditPoints(mediator.getView(), shapeObject, zoom, overlap, ORIGIN, p, refresh, hitTest);
            } else {
                result = ObjectChecks.hitTestHandles(mediator.getView(), shapeObject, p, zoom, overlap, ORIGIN);
            }
        }
        if (result == -1) {
            if(HitTester.isOnPath(shapeObject, getTransformedPath(selectedObject, shapeObject), (float)p.getX(), (float)p.getY(), zoom, overlap, ORIGIN, false)) {
                if (shapeObject.isSelected() && mediator.getView().isLineEdit()) {
                    result = 21;
                } else {
                    result = 14;
                }
            }
        }
        return result;
    }

    /**
     * A 1 px dashed stroke (3 on, 2 off, butt caps, round joins) used for the white pass over the
     * selected path.
     */
    public static BasicStroke dashStroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
            BasicStroke.JOIN_ROUND, 10.0f, new float[] { 3, 2 }, 0.0f);
}
