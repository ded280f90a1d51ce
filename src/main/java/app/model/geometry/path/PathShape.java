package app.model.geometry.path;

import app.model.draw.AbstractShape;

import emo.doors.Item;
import emo.doors.StorableObject;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/**
 * A free geometry: a path of nodes, each a point reached by a straight or curved segment. The
 * coordinates lie in {@code positions}, two floats per point, relative to the centre of the
 * object; a curved segment stores its two control points just before the point it ends on. Every
 * node has a sign (see {@link #makeSign}) giving where its point is and the kind of the segment
 * that leaves it.
 */
public class PathShape extends AbstractShape {

    /** Segment kinds kept in a sign: straight, a break to a new subpath, curved. */
    public static final int LINE = 1;
    public static final int BREAK = 2;
    public static final int CURVE = 3;

    private float[] positions = new float[0];
    private int[] signs = new int[0];
    private int size;
    private int pathType;
    private int lineType;
    private int endType = 1;
    private String path;
    private Item sheet;
    private GeneralPath shape;

    public PathShape(Item sheet) {
        super(0);
        this.sheet = sheet;
    }

    /**
     * Packs a node sign.
     *
     * @param position where the point of the node is in the positions.
     * @param segment the kind of segment leaving the node.
     * @param kind the kind of node (0 a corner).
     */
    public static int makeSign(int position, int segment, int kind) {
        return (position << 8) | ((segment & 0xF) << 4) | (kind & 0xF);
    }

    /** @return {@code sign} with the kind of segment leaving the node set to {@code segment}. */
    public static int setNodeType(int sign, int segment) {
        return (sign & ~0xF0) | ((segment & 0xF) << 4);
    }

    /** @return the kind of segment that leaves a node. */
    public static int getSegmentType(int sign) {
        return (sign >> 4) & 0xF;
    }

    /** @return where the point of a node is in the positions. */
    public static int getPositionIndex(int sign) {
        return sign >> 8;
    }

    public void setPathData(float[] positions, int[] signs) {
        this.positions = positions;
        this.signs = signs;
        this.size = signs.length;
        shape = null;
    }

    public int getSize() {
        return size;
    }

    public int[] getSigns() {
        return signs;
    }

    public int getSign(int node) {
        return signs[node];
    }

    /**
     * @param node the node.
     * @param offset 0 and 1 the point, 2 and 3 the control point before it, 4 and 5 the one after
     *               it; a control point that is not there gives the point.
     */
    public float getPosition(int node, int offset) {
        int at = getPositionIndex(signs[node]);
        int axis = offset & 1;
        if (offset >= 4) {
            boolean curveAfter = node + 1 < size && getSegmentType(signs[node]) == CURVE;
            return curveAfter && at + 2 + axis < positions.length ? positions[at + 2 + axis] : positions[at + axis];
        }
        if (offset >= 2) {
            boolean curveBefore = node > 0 && getSegmentType(signs[node - 1]) == CURVE;
            return curveBefore && at - 2 >= 0 ? positions[at - 2 + axis] : positions[at + axis];
        }
        return positions[at + axis];
    }

    /** Drops node {@code node} and its point. */
    public void removeNode(int node) {
        int[] s = new int[size - 1];
        System.arraycopy(signs, 0, s, 0, node);
        System.arraycopy(signs, node + 1, s, node, size - node - 1);
        signs = s;
        size--;
        shape = null;
    }

    /** Builds the outline from the nodes. */
    public void finishPath() {
        GeneralPath p = new GeneralPath();
        for (int i = 0; i < size; i++) {
            int at = getPositionIndex(signs[i]);
            float px = positions[at];
            float py = positions[at + 1];
            if (i == 0 || getSegmentType(signs[i - 1]) == BREAK) {
                if (i > 0 && endType == 0) {
                    p.closePath();
                }
                p.moveTo(px, py);
            } else if (getSegmentType(signs[i - 1]) == CURVE && at >= 4) {
                p.curveTo(positions[at - 4], positions[at - 3], positions[at - 2], positions[at - 1], px, py);
            } else {
                p.lineTo(px, py);
            }
        }
        if (endType == 0 && size > 0) {
            p.closePath();
        }
        shape = p;
    }

    /** Builds the outline again, after the nodes changed. */
    public void updatePath(int flag) {
        finishPath();
    }

    /** @return the outline, relative to the centre of the object. */
    @Override
    public GeneralPath getShape() {
        if (shape == null) {
            finishPath();
        }
        return (GeneralPath) shape.clone();
    }

    /** @return the outline stretched over the frame (0, 0) to ({@code w}, {@code h}). */
    @Override
    public GeneralPath createPath(float w, float h) {
        GeneralPath p = getShape();
        Rectangle2D b = p.getBounds2D();
        AffineTransform at = new AffineTransform();
        at.scale(b.getWidth() == 0 ? 1 : w / b.getWidth(), b.getHeight() == 0 ? 1 : h / b.getHeight());
        at.translate(-b.getX(), -b.getY());
        p.transform(at);
        return p;
    }

    /** @return 0 when the path ends closed, 1 when it ends open. */
    public int getEndType() {
        return endType;
    }

    public void setEndType(int endType) {
        this.endType = endType;
        shape = null;
    }

    public boolean isClosed() {
        return endType == 0;
    }

    /** @return 3 when every segment is straight, the kind the path was given otherwise. */
    public int getLineType() {
        return lineType;
    }

    public void setType(int lineType) {
        this.lineType = lineType;
    }

    public int getPathType() {
        return pathType;
    }

    public void setPathType(int pathType) {
        this.pathType = pathType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setISheet(Item sheet) {
        this.sheet = sheet;
    }

    /** Forgets the outline built, so that the next use builds it from the nodes. */
    public void clearState() {
        shape = null;
    }

    @Override
    public StorableObject clone(Item target, int targetTable, Item source, int sourceTable, int flag) {
        PathShape copy = (PathShape) super.clone(target, targetTable, source, sourceTable, flag);
        copy.positions = positions.clone();
        copy.signs = signs.clone();
        copy.sheet = target;
        copy.shape = null;
        return copy;
    }
}
