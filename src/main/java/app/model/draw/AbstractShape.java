/*
 * Builds the outline of a preset drawing shape from its type number and its adjust values.
 * createPath switches on the type, turns each adjust into a fraction of the frame through adj, and
 * lays out points with poly, star or the java.awt.geom shapes; unknown types fall back to a full
 * rectangle. createPath also records the frame size it was given, which getShape reuses to return
 * the same outline centred on the origin. getTextRect gives the text area for a few types, and
 * clone gives a copy that owns its own adjust array.
 */
package app.model.draw;

import emo.doors.Item;
import emo.doors.StorableObject;
import emo.interfaces.graphics.IBaseShape;

import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

/**
 * The preset geometry of a drawing object: a shape type (numbered as the drawing records of the
 * binary formats number them: 1 rectangle, 2 rounded rectangle, 3 ellipse ...) and its adjust
 * values, in units of 1/21600 of the frame. It draws its outline for a frame of any size.
 */
public class AbstractShape implements IBaseShape, StorableObject, Cloneable {

    /** Full side in adjust units. */
    public static final int UNIT = 21600;

    protected int type;

    /** Adjust values; {@link Integer#MIN_VALUE} leaves the default of the preset. */
    protected int[] adjusts = new int[8];

    protected String name;

    /**
     * Arrow settings are kept as bytes and the setters cast, so a value outside -128 to 127 wraps:
     * 200 is kept as -56.
     */
    protected byte beginArrowStyle;
    protected byte endArrowStyle;
    protected byte endArrowSize;

    /** Size the outline was last made for. */
    protected float lastWidth = 100;
    protected float lastHeight = 100;

    public AbstractShape(int type) {
        // Every adjust starts at MIN_VALUE so each preset draws with its own defaults until setAdj
        // is called.
        this.type = type;
        java.util.Arrays.fill(adjusts, Integer.MIN_VALUE);
    }

    public int getType() {
        return type;
    }

    public void setAdj(int index, int value) {
        // An index past the end grows the array to index + 1, and Arrays.copyOf fills the new
        // slots with 0, not MIN_VALUE: setAdj(10, v) on eight slots leaves slots 8 and 9 reading
        // as an explicit 0. A negative index throws.
        if (index >= adjusts.length) {
            adjusts = java.util.Arrays.copyOf(adjusts, index + 1);
        }
        adjusts[index] = value;
    }

    public int getAdj(int index) {
        return index < adjusts.length ? adjusts[index] : Integer.MIN_VALUE;
    }

    /** @return the adjust value {@code index}, or {@code def} when it is not set. */
    protected float adj(int index, int def) {
        int v = getAdj(index);
        // Dividing by UNIT gives a fraction of the frame: the frequent default 5400 gives 0.25 and
        // 10800 gives 0.5.
        return (v == Integer.MIN_VALUE ? def : v) / (float) UNIT;
    }

    /** Takes over the adjust values of {@code other}. */
    public void copyAdjusts(AbstractShape other) {
        adjusts = other.adjusts.clone();
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setBeginArrowStyle(int style) {
        beginArrowStyle = (byte) style;
    }

    public void setEndArrowStyle(int style) {
        endArrowStyle = (byte) style;
    }

    public void setEndArrowSize(int size) {
        endArrowSize = (byte) size;
    }

    public byte getBeginArrowStyle() {
        return beginArrowStyle;
    }

    public byte getEndArrowStyle() {
        return endArrowStyle;
    }

    public byte getEndArrowSize() {
        return endArrowSize;
    }

    /** @return true for the presets that are lines, drawn without fill. */
    public boolean isLine() {
        // Type 20 and the range 32 to 40 count as lines; of these only 20 and 32 have their own
        // branch in createPath.
        return type == 20 || (type >= 32 && type <= 40);
    }

    /** @return the outline, centred on (0, 0), for the size last asked for. */
    public GeneralPath getShape() {
        // Until createPath has been called this uses the initial 100 by 100, so the outline spans
        // -50 to 50 on both axes; any later createPath call changes what this returns.
        GeneralPath p = createPath(lastWidth, lastHeight);
        p.transform(java.awt.geom.AffineTransform.getTranslateInstance(-lastWidth / 2.0, -lastHeight / 2.0));
        return p;
    }

    /** @return the outline in the frame (0, 0) to ({@code w}, {@code h}). */
    public GeneralPath createPath(float w, float h) {
        lastWidth = w;
        lastHeight = h;
        GeneralPath p = new GeneralPath();
        switch (type) {
            case 2: {
                // The corner radius is a fraction of the shorter side: with the default 3600 and a
                // 120 by 60 frame it is 10, an arc diameter of 20.
                float r = Math.min(w, h) * adj(0, 3600);
                p.append(new RoundRectangle2D.Float(0, 0, w, h, 2 * r, 2 * r), false);
                break;
            }
            case 3:
                p.append(new Ellipse2D.Float(0, 0, w, h), false);
                break;
            case 4:
                poly(p, w, h, 0.5f, 0, 1, 0.5f, 0.5f, 1, 0, 0.5f);
                break;
            case 5: {
                float a = adj(0, 10800);
                poly(p, w, h, a, 0, 1, 1, 0, 1);
                break;
            }
            case 6:
                poly(p, w, h, 0, 0, 1, 1, 0, 1);
                break;
            case 7: {
                float a = adj(0, 5400);
                poly(p, w, h, a, 0, 1, 0, 1 - a, 1, 0, 1);
                break;
            }
            case 8: {
                float a = adj(0, 5400);
                poly(p, w, h, 0, 1, a, 0, 1 - a, 0, 1, 1);
                break;
            }
            case 9: {
                float a = adj(0, 5400);
                poly(p, w, h, a, 0, 1 - a, 0, 1, 0.5f, 1 - a, 1, a, 1, 0, 0.5f);
                break;
            }
            case 10: {
                float a = adj(0, 6326);
                // Each corner is cut by fraction a of the side; the default 6326 is about 0.293,
                // which on a square frame makes all eight sides nearly equal.
                poly(p, w, h, a, 0, 1 - a, 0, 1, a, 1, 1 - a, 1 - a, 1, a, 1, 0, 1 - a, 0, a);
                break;
            }
            case 11: {
                float a = adj(0, 5400);
                // Twelve corners of a cross whose arms are 1 - 2a wide; the default a of 0.25
                // makes the arms half the frame.
                poly(p, w, h, a, 0, 1 - a, 0, 1 - a, a, 1, a, 1, 1 - a, 1 - a, 1 - a, 1 - a, 1,
                        a, 1, a, 1 - a, 0, 1 - a, 0, a, a, a);
                break;
            }
            case 12:
                star(p, w, h, 5, 0.38f);
                break;
            case 13:
            case 66: {
                // a is where the head starts along the width (0.75 by default) and b the gap from
                // the shaft to the top and bottom edges (0.25), so the shaft is the middle half;
                // type 66 is mirrored to point left.
                float a = adj(0, 16200);
                float b = adj(1, 5400);
                poly(p, w, h, 0, b, a, b, a, 0, 1, 0.5f, a, 1, a, 1 - b, 0, 1 - b);
                if (type == 66) {
                    flipX(p, w);
                }
                break;
            }
            case 67:
            case 68: {
                float a = adj(0, 16200);
                float b = adj(1, 5400);
                // The same arrow turned to point down, head from height a; type 68 mirrors it to
                // point up.
                poly(p, w, h, b, 0, 1 - b, 0, 1 - b, a, 1, a, 0.5f, 1, 0, a, b, a);
                if (type == 68) {
                    flipY(p, h);
                }
                break;
            }
            case 69: {
                float a = adj(0, 4320);
                float b = adj(1, 5400);
                // Heads at both ends, each a of the width long (0.2 by default), with the shaft b
                // in from the top and bottom.
                poly(p, w, h, 0, 0.5f, a, 0, a, b, 1 - a, b, 1 - a, 0, 1, 0.5f, 1 - a, 1,
                        1 - a, 1 - b, a, 1 - b, a, 1);
                break;
            }
            case 15: {
                float a = adj(0, 16200);
                poly(p, w, h, 0, 0, a, 0, 1, 0.5f, a, 1, 0, 1);
                break;
            }
            case 55: {
                float a = adj(0, 16200);
                // Adds a notch at 1 - a on the left, at half height, to the pointed pentagon of
                // type 15.
                poly(p, w, h, 0, 0, a, 0, 1, 0.5f, a, 1, 0, 1, 1 - a, 0.5f);
                break;
            }
            case 16: {
                float a = adj(0, 5400);
                // Three closed faces in one path, one per poly call: the front square, the top
                // face slanting up from it and the right face, a being the depth of the slant.
                poly(p, w, h, 0, a, 1 - a, a, 1 - a, 1, 0, 1);
                poly(p, w, h, 0, a, a, 0, 1, 0, 1 - a, a);
                poly(p, w, h, 1 - a, a, 1, 0, 1, 1 - a, 1 - a, 1);
                break;
            }
            case 19:
                p.append(new Arc2D.Float(0, 0, w, h, 0, 90, Arc2D.OPEN), false);
                break;
            case 20:
            case 32:
                p.moveTo(0, 0);
                p.lineTo(w, h);
                break;
            case 22: {
                float a = h * adj(0, 5400);
                p.append(new Ellipse2D.Float(0, 0, w, a), false);
                // Left side, then the lower half of an ellipse joined on by append with connect
                // true, then the right side back up; the top ellipse stays a separate closed
                // subpath.
                p.moveTo(0, a / 2);
                p.lineTo(0, h - a / 2);
                p.append(new Arc2D.Float(0, h - a, w, a, 180, 180, Arc2D.OPEN), true);
                p.lineTo(w, a / 2);
                break;
            }
            case 23: {
                float a = adj(0, 5400);
                p.append(new Ellipse2D.Float(0, 0, w, h), false);
                p.append(new Ellipse2D.Float(w * a, h * a, w * (1 - 2 * a), h * (1 - 2 * a)), false);
                // Even-odd filling turns the inner ellipse into a hole, so only the ring between
                // the two is filled.
                p.setWindingRule(GeneralPath.WIND_EVEN_ODD);
                break;
            }
            case 95: {
                float a = adj(0, 5400);
                Arc2D outer = new Arc2D.Float(0, 0, w, h, 0, 180, Arc2D.OPEN);
                // The inner arc runs the other way, left to right over the top, so that joined to
                // the outer arc and closed it bounds a half ring of thickness a.
                Arc2D inner = new Arc2D.Float(w * a, h * a, w * (1 - 2 * a), h * (1 - 2 * a), 180, -180, Arc2D.OPEN);
                p.append(outer, false);
                p.append(inner, true);
                p.closePath();
                break;
            }
            case 75:
                p.append(new Rectangle2D.Float(0, 0, w, h), false);
                break;
            default:
                p.append(new Rectangle2D.Float(0, 0, w, h), false);
                break;
        }
        return p;
    }

    /** Appends the closed polygon through the fractions {@code f} (x, y pairs) of the frame. */
    protected static void poly(GeneralPath p, float w, float h, float... f) {
        p.moveTo(f[0] * w, f[1] * h);
        for (int i = 2; i < f.length; i += 2) {
            p.lineTo(f[i] * w, f[i + 1] * h);
        }
        p.closePath();
    }

    private static void star(GeneralPath p, float w, float h, int points, float inner) {
        double cx = w / 2.0;
        double cy = h / 2.0;
        for (int i = 0; i < points * 2; i++) {
            double r = i % 2 == 0 ? 1 : inner;
            // Starts at the top (-pi/2) and steps pi/points, 36 degrees for five points,
            // alternating the outer radius 1 and the inner one, each scaled by the half width and
            // half height.
            double a = -Math.PI / 2 + i * Math.PI / points;
            float px = (float) (cx + Math.cos(a) * r * cx);
            float py = (float) (cy + Math.sin(a) * r * cy);
            if (i == 0) {
                p.moveTo(px, py);
            } else {
                p.lineTo(px, py);
            }
        }
        p.closePath();
    }

    private static void flipX(GeneralPath p, float w) {
        p.transform(new java.awt.geom.AffineTransform(-1, 0, 0, 1, w, 0));
    }

    private static void flipY(GeneralPath p, float h) {
        p.transform(new java.awt.geom.AffineTransform(1, 0, 0, -1, 0, h));
    }

    /** @return the part of the frame that holds text. */
    public Rectangle2D getTextRect(float w, float h) {
        switch (type) {
            case 3:
                // For an ellipse the inset of 0.146 on each side leaves 0.708, about 1 over the
                // square root of 2, so the box's corners lie about on the ellipse.
                return new Rectangle2D.Float(w * 0.146f, h * 0.146f, w * 0.708f, h * 0.708f);
            case 4:
                return new Rectangle2D.Float(w / 4, h / 4, w / 2, h / 2);
            case 5:
                return new Rectangle2D.Float(w / 4, h / 2, w / 2, h / 2);
            case 13:
            case 15:
            case 55:
                // The arrow and pentagon types keep text out of the head: the left three quarters
                // of the width and the middle half of the height.
                return new Rectangle2D.Float(0, h / 4, w * 0.75f, h / 2);
            default:
                return new Rectangle2D.Float(0, 0, w, h);
        }
    }

    public StorableObject clone(Item target, int targetTable, Item source, int sourceTable, int flag) {
        try {
            AbstractShape copy = (AbstractShape) super.clone();
            // super.clone copies the fields shallowly, so the adjust array is cloned to keep the
            // copy's adjusts apart from this shape's.
            copy.adjusts = adjusts.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getInternalType() {
        // The type is ORed into the low bits: type 3 gives 0x1A0003.
        return 0x1A0000 | type;
    }
}
