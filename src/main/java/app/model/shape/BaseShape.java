package app.model.shape;

import app.core.attrs.AttributeStore;
import app.edit.format.FormatPainter;
import app.model.draw.AbstractShape;

import emo.doors.AttributeUtil;
import emo.doors.Item;
import emo.doors.StorableObject;
import emo.doors.table.EditLog;
import emo.doors.table.UndoEdit;
import emo.interfaces.graphics.IBaseShape;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.ShapeView;
import emo.interfaces.graphics.SolidContentInterface;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A drawing object of a document sheet. It keeps its frame, its geometry (stored in table 26 of the
 * sheet), its text (table 48), its attribute sets in the document's attribute store, and the keys
 * of its children (table 49). Organisation charts and diagrams relate their objects by keys too:
 * every object has a leader and may have employees and assistants.
 */
public class BaseShape implements ISolidObject, StorableObject, Cloneable {

    /** Attribute store groups of the attribute kinds. */
    public static final int FILL_ROW = 268435479;
    public static final int LINE_ROW = 268435480;
    public static final int TEXT_ROW = 268435470;
    public static final int SHADOW_ROW = 268435481;
    public static final int THREE_D_ROW = 268435482;
    public static final int REFLECT_ROW = 268435483;
    public static final int SHINE_ROW = 268435485;

    /** Sheet tables: geometries, texts, objects. */
    public static final int SHAPE_TABLE = 26;
    public static final int TEXT_TABLE = 48;
    public static final int OBJECT_TABLE = 49;

    /** The sheet the object is stored in. */
    protected Item document;

    protected IShapeMediator mediator;

    private String name;

    /** Packed own attributes (see {@link AttributeUtil}). */
    protected short[] attributes;

    protected float x;
    protected float y;
    protected float width;
    protected float height;

    /** Position given by the layout of a text flow, null when the object floats. */
    protected Point2D locationPoint;

    protected int fillAttLib = -1;
    protected int lineAttLib = -1;
    protected int lineOtherLib = -1;
    protected int textAttLib = -1;
    protected int shadowAttLib = -1;
    protected int threeDAttLib = -1;
    protected int reflectAttLib = -1;
    protected int shineAttLib = -1;

    /** Cache of the children, rebuilt by {@link #refreshChildren()}. */
    protected ISolidObject[] directChildren;

    protected boolean boundsAdjusted;
    protected boolean ratioInitialized;
    protected boolean resizing;

    private int objectType;
    private int applicationType;
    private int columnNumber = -1;
    private int objectID;
    private int shapePointer = -1;
    private int dataPointer = -1;
    private int[] subPointers;
    private ISolidObject parent;

    private float rotateAngle;
    private boolean horizontalFlip;
    private boolean verticalFlip;
    private int lockRatio;
    private boolean sizeChanging;
    private boolean selected;
    private int hide;
    private int contentLock;
    private int layoutType;
    private Rectangle2D textSize;

    /** Key of the leader, -1 for none. */
    private int leader = -1;
    private int[] employee;
    private int[] assist;
    private int employeeTarget = -1;
    private int duty = -1;

    private int organization;
    private int jalsaLioType;
    private int jalsaLioColorType;
    private int jalsaLioStyle;
    private int jalsaLioNodeType;
    private int nodeType;
    private int jalsaLioLayoutType;
    private boolean layoutFromLeftToRight = true;
    private boolean layoutLocked;
    private int shapeTypeSM = -1;
    private int smartChangeFlag;
    private int changeMask;

    /** Properties of a diagram node the user changed, by number (fill 5, line width 7 ...). */
    public boolean[] changeFlags = new boolean[20];
    private float maxFontSize;

    private boolean fcReadFlag;
    private boolean fcNeedBool;
    private boolean firstPaint = true;
    private boolean smartHideAdj;
    private boolean defaultText = true;

    private int positionID = -1;
    private boolean recalPoint;

    /** The attribute store given to the object, when it is not the one of its sheet. */
    private AttributeStore sharedAttrLib;

    private transient FillInfo fillInfo;
    private transient FillInfo lineInfo;

    /** Change flags, by {@link #hasJalsaLioChange(int)} number. */
    private static final int CHANGE_LAYOUT = 1 << 20;
    private static final int CHANGE_ROTATE = 1 << 21;
    private static final int CHANGE_TEXT = 1 << 22;
    private static final int CHANGE_FONT_SIZE = 1 << 23;
    private static final int CHANGE_PARA_INDENT = 1 << 24;
    private static final int CHANGE_PARA_AFTER = 1 << 25;
    private static final int CHANGE_SHAPE_TYPE = 1 << 26;

    public BaseShape() {
    }

    /**
     * @param doc the sheet the object goes to.
     * @param objectType the kind of object.
     * @param shapeType the preset geometry.
     */
    public BaseShape(Item doc, int objectType, int shapeType) {
        this(doc, objectType, shapeType, null, null);
    }

    public BaseShape(Item doc, int objectType, int shapeType, IShapeMediator mediator) {
        this(doc, objectType, shapeType, null, mediator);
    }

    /**
     * @param attrs the attribute sets to start from, one per kind: fill, line, text, shadow, 3-D,
     *              reflection, glow, line paint (null for none).
     */
    public BaseShape(Item doc, int objectType, int shapeType, int[] attrs, IShapeMediator mediator) {
        this(doc, objectType, new AbstractShape(shapeType), attrs, mediator);
    }

    public BaseShape(Item doc, int objectType, IBaseShape shape, int[] attrs, IShapeMediator mediator) {
        this.document = doc;
        this.objectType = objectType;
        this.mediator = mediator;
        if (doc != null && shape != null) {
            shapePointer = doc.storeObject(SHAPE_TABLE, shape);
        }
        setMasterLibs(attrs);
    }

    /** Takes the attribute sets an object starts with. */
    protected void setMasterLibs(int[] attrs) {
        if (attrs == null) {
            return;
        }
        int[] libs = new int[8];
        java.util.Arrays.fill(libs, -1);
        System.arraycopy(attrs, 0, libs, 0, Math.min(attrs.length, 8));
        fillAttLib = libs[0];
        lineAttLib = libs[1];
        textAttLib = libs[2];
        shadowAttLib = libs[3];
        threeDAttLib = libs[4];
        reflectAttLib = libs[5];
        shineAttLib = libs[6];
        lineOtherLib = libs[7];
        ratioInitialized = true;
    }

    // ---- identity and place

    public int getColumnNumber() {
        return columnNumber;
    }

    public void setColumnNumber(int key) {
        columnNumber = key;
    }

    public Item getCellObjectSheet() {
        return document;
    }

    public IShapeMediator getMediator() {
        return mediator;
    }

    public int getObjectType() {
        return objectType;
    }

    /** Names the object (as a file names it). */
    public void setName(String name) {
        this.name = name;
    }

    public void setShapeMediator(IShapeMediator mediator) {
        this.mediator = mediator;
    }

    public void setObjectType(int type) {
        objectType = type;
    }

    public int getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(int type) {
        applicationType = type;
    }

    public int getObjectID() {
        return objectID;
    }

    public void setObjectID(int id) {
        objectID = id;
    }

    public int getDataPointer() {
        return dataPointer;
    }

    public void setDataPointer(int key) {
        dataPointer = key;
    }

    public int getShapePointer() {
        return shapePointer;
    }

    public SolidContentInterface getDataByPointer() {
        if (document == null || dataPointer < 0) {
            return null;
        }
        return (SolidContentInterface) document.getObject(TEXT_TABLE, dataPointer);
    }

    /** Attaches {@code content} as the text of the object. */
    public void setDataByPointer(SolidContentInterface content) {
        if (content == null) {
            if (dataPointer >= 0 && document != null) {
                document.setEntry(TEXT_TABLE, dataPointer, null);
            }
            dataPointer = -1;
        } else if (dataPointer >= 0) {
            document.setEntry(TEXT_TABLE, dataPointer, content);
        } else {
            dataPointer = document.storeObject(TEXT_TABLE, content);
        }
    }

    public IBaseShape getShapeByPointer() {
        if (document == null || shapePointer < 0) {
            return null;
        }
        return (IBaseShape) document.getObject(SHAPE_TABLE, shapePointer);
    }

    public int getShapeType() {
        IBaseShape s = getShapeByPointer();
        return s == null ? 0 : s.getType();
    }

    public void setShapeType(int type, boolean keep) {
        IBaseShape old = getShapeByPointer();
        AbstractShape shape = new AbstractShape(type);
        if (keep && old instanceof AbstractShape) {
            shape.copyAdjusts((AbstractShape) old);
        }
        setShapeByPointer(shape);
    }

    /** Gives the object the geometry, kept in the shape table of its sheet. */
    public void setShapeByPointer(IBaseShape shape) {
        if (shapePointer >= 0) {
            document.setEntry(SHAPE_TABLE, shapePointer, shape);
        } else if (document != null) {
            shapePointer = document.storeObject(SHAPE_TABLE, shape);
        }
    }

    public void changeType(int type) {
        setShapeType(type, false);
    }

    public void setShapeTypeSM(int type) {
        shapeTypeSM = type;
        changeMask &= ~CHANGE_SHAPE_TYPE;
    }

    /** @return true when the geometry is not the one the diagram layout gave the node. */
    public boolean isChangeShapeTypeSM() {
        return shapeTypeSM >= 0 && shapeTypeSM != getShapeType();
    }

    public int getInternalType() {
        return 0x10000 | objectType;
    }

    public short[] getAttributes() {
        return attributes;
    }

    public void setAttributes(short[] attributes) {
        this.attributes = attributes;
    }

    public void dispose() {
        directChildren = null;
        fillInfo = null;
        lineInfo = null;
    }

    // ---- geometry

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getX2() {
        return x + width;
    }

    public float getY2() {
        return y + height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getX(boolean inView) {
        return inView && locationPoint != null ? (float) locationPoint.getX() : x;
    }

    public float getY(boolean inView) {
        return inView && locationPoint != null ? (float) locationPoint.getY() : y;
    }

    public void setXY(float x, float y) {
        moveByValue(x - this.x, y - this.y, x - this.x, y - this.y, 0);
    }

    public void setBounds(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = Math.max(0, width);
        this.height = Math.max(0, height);
    }

    public void setBoundsByLayout(float x, float y, float width, float height) {
        setBounds(x, y, width, height);
    }

    public void setSize(float width, float height) {
        setBounds(x, y, width, height);
    }

    public void setStartEnd(float x1, float y1, float x2, float y2, boolean adjust) {
        setBounds(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /**
     * Moves the corners. {@code flag} 0 moves a group's children with it; any other flag leaves
     * them to the caller.
     */
    public void moveByValue(float dx1, float dy1, float dx2, float dy2, int flag) {
        float nx = x + dx1;
        float ny = y + dy1;
        float nx2 = x + width + dx2;
        float ny2 = y + height + dy2;
        setBounds(nx, ny, nx2 - nx, ny2 - ny);
    }

    public Rectangle2D.Float getRectBounds() {
        return new Rectangle2D.Float(x, y, width, height);
    }

    public Rectangle2D.Float getShowBounds(int flags) {
        Rectangle2D.Float r = getRectBounds();
        Shape shown = getFinalShape(r);
        Rectangle2D b = shown.getBounds2D();
        r.setRect(b);
        return r;
    }

    public Rectangle2D.Float getShowBounds() {
        return getShowBounds(7);
    }

    public Rectangle2D getTextSize() {
        return textSize != null ? textSize : getDefaultTextSize();
    }

    public void setTextSize(Rectangle2D size) {
        textSize = size;
    }

    public Rectangle2D getDefaultTextSize() {
        IBaseShape shape = getShapeByPointer();
        if (shape instanceof AbstractShape) {
            return ((AbstractShape) shape).getTextRect(width, height);
        }
        return new Rectangle2D.Float(0, 0, width, height);
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float angle) {
        rotateAngle = angle;
    }

    public float getViewRotateAngle() {
        float angle = rotateAngle;
        for (ISolidObject p = parent; p != null; p = (ISolidObject) p.getParentObject()) {
            angle += p.getRotateAngle();
        }
        return angle % 360f;
    }

    public boolean isHorizontalFlip() {
        return horizontalFlip;
    }

    public void setHorizontalFlip(boolean flip) {
        horizontalFlip = flip;
    }

    public boolean isVerticalFlip() {
        return verticalFlip;
    }

    public void setVerticalFlip(boolean flip) {
        verticalFlip = flip;
    }

    /** @return the transform from the object's own frame to the sheet: move, flip, rotate. */
    public AffineTransform getTransform() {
        AffineTransform at = new AffineTransform();
        double cx = x + width / 2.0;
        double cy = y + height / 2.0;
        at.translate(cx, cy);
        if (rotateAngle != 0) {
            at.rotate(Math.toRadians(rotateAngle));
        }
        at.scale(horizontalFlip ? -1 : 1, verticalFlip ? -1 : 1);
        at.translate(-width / 2.0, -height / 2.0);
        return at;
    }

    public Point2D getFinalCenterPoint(int sx, int sy, Point2D base) {
        Point2D c = base != null ? base : new Point2D.Double(x + width / 2.0, y + height / 2.0);
        return new Point2D.Double(c.getX() * sx, c.getY() * sy);
    }

    public Shape getFinalShape(Shape shape) {
        if (rotateAngle == 0 && !horizontalFlip && !verticalFlip) {
            return shape;
        }
        double cx = x + width / 2.0;
        double cy = y + height / 2.0;
        AffineTransform at = new AffineTransform();
        at.translate(cx, cy);
        at.rotate(Math.toRadians(rotateAngle));
        at.scale(horizontalFlip ? -1 : 1, verticalFlip ? -1 : 1);
        at.translate(-cx, -cy);
        return at.createTransformedShape(shape);
    }

    /** @return the outline of the object on the sheet. */
    public Shape getOutline() {
        IBaseShape shape = getShapeByPointer();
        Shape local = shape instanceof AbstractShape
                ? ((AbstractShape) shape).createPath(width, height)
                : new Rectangle2D.Float(0, 0, width, height);
        return getTransform().createTransformedShape(local);
    }

    public boolean isPathReverse() {
        return horizontalFlip != verticalFlip;
    }

    public void changeParentPos() {
        if (parent != null) {
            Rectangle2D.Float p = parent.getRectBounds();
            if (x < p.x || y < p.y) {
                setXY(Math.max(x, p.x), Math.max(y, p.y));
            }
        }
    }

    public void clearLocationPoint() {
        locationPoint = null;
    }

    public void setLocationPoint(Point2D point) {
        locationPoint = point;
    }

    public void setCellPosition(int position) {
        layoutType = position == 0 ? 0 : layoutType;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int type) {
        layoutType = type;
    }

    public int getHide() {
        return hide;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }

    /** The locks on the object, one bit each: move, resize, rotate, select, text edit, group. */
    public int getContentLock() {
        return contentLock;
    }

    public void setContentLock(int locks) {
        contentLock = locks;
    }

    public boolean isObjectResize() {
        return sizeChanging;
    }

    public void setSizeChanging(boolean changing) {
        sizeChanging = changing;
    }

    public void setLockRatio(int lock) {
        lockRatio = lock;
        ratioInitialized = true;
    }

    public int getLockRatio() {
        return lockRatio;
    }

    /** @return the place of the object's anchor in the text it flows with, -1 when it floats. */
    public int getPositionID() {
        return positionID;
    }

    public void setPositionID(int id) {
        positionID = id;
    }

    /** Asks for the connection points to be worked out again before the next use. */
    public void setRecalPoint(boolean recal) {
        recalPoint = recal;
    }

    public boolean isRecalPoint() {
        return recalPoint;
    }

    /** @return true when an organisation lays its children out itself as it changes. */
    public boolean isAutoLayout() {
        return organization == 2;
    }

    /** @return the layout that places the children of an organisation. */
    public app.jalsalio.layout.JalsaLioDefaultLayout getOrganizer() {
        return app.jalsalio.layout.JalsaLioDefaultLayout.getShared();
    }

    /** Stops or resumes the layout of the children; a plain object lays out nothing. */
    public void setLayoutSuspended(boolean suspended) {
    }

    /** @return the type code the object is stored under. */
    public int getTypeCode() {
        return getInternalType();
    }

    /** Lets the children go: they stay in the sheet with no parent. */
    public void releaseChildren() {
        ISolidObject[] children = getDirectChild();
        if (children != null) {
            for (ISolidObject c : children) {
                c.setParentObject(null);
            }
        }
        setSubByPointer(null, true);
    }

    /** Takes {@code objects} back as children, at the end. */
    public void restoreChildren(ISolidObject[] objects) {
        for (ISolidObject o : objects) {
            insertChild(-1, o, 0, false);
        }
    }

    public void beginResize() {
        resizing = true;
    }

    public void endResize(Object info) {
        resizing = false;
    }

    // ---- selection and state

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(ShapeView view, boolean selected) {
        this.selected = selected;
    }

    public boolean isEditing() {
        SolidContentInterface data = getDataByPointer();
        return data != null && mediator != null && mediator.getView() != null
                && mediator.getView().getEditObject() == this;
    }

    public boolean isGroup() {
        return objectType == 21 && !isJalsaLio();
    }

    public boolean isComposite() {
        return subPointers != null && subPointers.length > 0;
    }

    public boolean isCanvasObject() {
        return objectType == 21;
    }

    public boolean isInkMark() {
        return false;
    }

    public int getWpCommentResvionType() {
        return -1;
    }

    public int getDropcapType() {
        return 0;
    }

    public int getDropcapLineNum() {
        return 0;
    }

    public float getLevelRight() {
        return 0;
    }

    // ---- parent and children

    public Object getParentObject() {
        return parent;
    }

    public void setParentObject(ISolidObject parent) {
        this.parent = parent;
    }

    public int[] getSubByPointer() {
        return subPointers;
    }

    public void setSubByPointer(int[] keys) {
        subPointers = keys;
    }

    /** @param refresh true to rebuild the cache of children as well. */
    public void setSubByPointer(int[] keys, boolean refresh) {
        subPointers = keys;
        if (refresh) {
            refreshChildren();
        }
    }

    /** Rebuilds the cache of children from their keys. */
    public void refreshChildren() {
        directChildren = objectsOf(subPointers);
    }

    public ISolidObject[] getDirectChild() {
        if (directChildren == null && subPointers != null) {
            refreshChildren();
        }
        return directChildren;
    }

    public ISolidObject[] getObjects() {
        List<ISolidObject> all = new ArrayList<>();
        collect(this, all);
        return all.isEmpty() ? null : all.toArray(new ISolidObject[0]);
    }

    private static void collect(ISolidObject group, List<ISolidObject> all) {
        ISolidObject[] children = group.getDirectChild();
        if (children != null) {
            for (ISolidObject c : children) {
                all.add(c);
                collect(c, all);
            }
        }
    }

    /** @return the selected children, the object itself when it is selected and none is. */
    public ISolidObject[] getSelectedObjects() {
        List<ISolidObject> sel = new ArrayList<>();
        ISolidObject[] all = getObjects();
        if (all != null) {
            for (ISolidObject o : all) {
                if (o.isSelected()) {
                    sel.add(o);
                }
            }
        }
        if (sel.isEmpty() && selected) {
            sel.add(this);
        }
        return sel.isEmpty() ? null : sel.toArray(new ISolidObject[0]);
    }

    /** @return the objects of the sheet under {@code keys}; null keys give null. */
    protected ISolidObject[] objectsOf(int[] keys) {
        if (keys == null || document == null) {
            return null;
        }
        ISolidObject[] objects = new ISolidObject[keys.length];
        for (int i = 0; i < keys.length; i++) {
            objects[i] = (ISolidObject) document.getObject(OBJECT_TABLE, keys[i]);
        }
        return objects;
    }

    protected ISolidObject objectOf(int key) {
        return key < 0 || document == null ? null : (ISolidObject) document.getObject(OBJECT_TABLE, key);
    }

    /** Stores {@code object} in the object table when it has no key yet. */
    protected int keyOf(ISolidObject object) {
        int key = object.getColumnNumber();
        if (key < 0 || document.getObject(OBJECT_TABLE, key) != object) {
            if (key >= 0 && document.getObject(OBJECT_TABLE, key) == null) {
                document.setEntry(OBJECT_TABLE, key, object);
            } else {
                key = document.storeObject(OBJECT_TABLE, object);
                object.setColumnNumber(key);
            }
        }
        return key;
    }

    /** Appends {@code object} to the children. */
    public UndoEdit addChild(ISolidObject object, boolean undo) {
        return insertChild(-1, object, 0, undo);
    }

    public UndoEdit appendChild(ISolidObject object, boolean undo) {
        return insertChild(-1, object, 0, undo);
    }

    /**
     * Puts {@code object} among the children at {@code index} (-1 appends).
     *
     * @return the undo record, null when {@code undo} is false.
     */
    public UndoEdit insertChild(int index, ISolidObject object, int flag, boolean undo) {
        int key = keyOf(object);
        int[] old = subPointers;
        int n = old == null ? 0 : old.length;
        int at = index < 0 || index > n ? n : index;
        int[] keys = new int[n + 1];
        if (n > 0) {
            System.arraycopy(old, 0, keys, 0, at);
            System.arraycopy(old, at, keys, at + 1, n - at);
        }
        keys[at] = key;
        StateEdit edit = undo ? new StateEdit(this, object) : null;
        subPointers = keys;
        object.setParentObject(this);
        object.setApplicationType(applicationType);
        refreshChildren();
        return edit;
    }

    /** Takes {@code object} out of the children; it stays in the sheet for undo. */
    public UndoEdit removeChild(ISolidObject object, int flag, boolean undo) {
        int[] old = subPointers;
        if (old == null) {
            return null;
        }
        int key = object.getColumnNumber();
        int at = -1;
        for (int i = 0; i < old.length; i++) {
            if (old[i] == key) {
                at = i;
                break;
            }
        }
        if (at < 0) {
            return null;
        }
        StateEdit edit = undo ? new StateEdit(this, object) : null;
        int[] keys = new int[old.length - 1];
        System.arraycopy(old, 0, keys, 0, at);
        System.arraycopy(old, at + 1, keys, at, old.length - at - 1);
        subPointers = keys.length == 0 ? null : keys;
        object.setParentObject(null);
        refreshChildren();
        return edit;
    }

    /** Removes {@code objects} from the children, all in one undo record. */
    public UndoEdit removeObjects(ISolidObject[] objects, int flag) {
        EditLog log = new EditLog();
        if (objects != null) {
            for (int i = objects.length - 1; i >= 0; i--) {
                if (objects[i] != null) {
                    log.addEdit(removeChild(objects[i], flag, true));
                }
            }
        }
        log.end();
        return log;
    }

    public UndoEdit removeObject(ISolidObject object, int flag) {
        return removeObjects(new ISolidObject[]{object}, flag);
    }

    /**
     * Moves {@code object} among the children by {@code count} places: towards the end (drawn
     * later, on top) when {@code forward}, towards the start otherwise.
     *
     * @return the undo record, null when the object is not a child.
     */
    public UndoEdit moveLayer(ISolidObject object, boolean forward, int count) {
        int[] keys = subPointers;
        if (keys == null || object == null) {
            return null;
        }
        int key = object.getColumnNumber();
        int at = -1;
        for (int i = 0; i < keys.length; i++) {
            if (keys[i] == key) {
                at = i;
                break;
            }
        }
        if (at < 0) {
            return null;
        }
        int to = forward ? at + count : at - count;
        to = Math.max(0, Math.min(keys.length - 1, to));
        StateEdit edit = new StateEdit(this);
        int[] moved = keys.clone();
        if (to > at) {
            System.arraycopy(keys, at + 1, moved, at, to - at);
        } else if (to < at) {
            System.arraycopy(keys, to, moved, to + 1, at - to);
        }
        moved[to] = key;
        subPointers = moved;
        refreshChildren();
        return edit;
    }

    // ---- attribute sets

    /** @return the attribute store of the object: the one given, else the sheet's. */
    public AttributeStore getShareAttLib() {
        if (sharedAttrLib != null) {
            return sharedAttrLib;
        }
        return document == null ? null : document.getSharedAttrLib();
    }

    public void setSharedAttrLib(AttributeStore store) {
        sharedAttrLib = store;
    }

    public int getFillAttRow() {
        return FILL_ROW;
    }

    public int getFillAttLib() {
        return fillAttLib;
    }

    public void setFillAttLib(int id) {
        fillAttLib = id;
        if (fillInfo != null) {
            fillInfo.refresh();
        }
    }

    /** @return the set that paints the fill; the fill set itself. */
    public int getPaintFillLib() {
        return fillAttLib;
    }

    public int getLineAttRow() {
        return LINE_ROW;
    }

    public int getLineAttLib() {
        return lineAttLib;
    }

    public void setLineAttLib(int id) {
        lineAttLib = id;
    }

    public int getLineOtherLib() {
        return lineOtherLib;
    }

    public void setLineOtherLib(int id) {
        lineOtherLib = id;
        if (lineInfo != null) {
            lineInfo.refresh();
        }
    }

    public int getTextAttRow() {
        return TEXT_ROW;
    }

    public int getTextAttLib() {
        return textAttLib;
    }

    public void setTextAttLib(int id) {
        textAttLib = id;
    }

    public int getShadowAttRow() {
        return SHADOW_ROW;
    }

    public int getShadowAttLib() {
        return shadowAttLib;
    }

    public void setShadowAttLib(int id) {
        shadowAttLib = id;
    }

    public int getThreeDAttRow() {
        return THREE_D_ROW;
    }

    public int getThreeDAttLib() {
        return threeDAttLib;
    }

    public void setThreeDAttLib(int id) {
        threeDAttLib = id;
    }

    public int getReflectAttRow() {
        return REFLECT_ROW;
    }

    public int getReflectAttLib() {
        return reflectAttLib;
    }

    public void setReflectAttLib(int id) {
        reflectAttLib = id;
    }

    public int getShineAttRow() {
        return SHINE_ROW;
    }

    public int getShineAttLib() {
        return shineAttLib;
    }

    public void setShineAttLib(int id) {
        shineAttLib = id;
    }

    /** @return the fill of the object. */
    public FillInfo getFillInfo() {
        if (fillInfo == null) {
            fillInfo = new FillInfo(this, false);
        }
        return fillInfo;
    }

    /** @return the paint of the outline. */
    public FillInfo getLineInfo() {
        if (lineInfo == null) {
            lineInfo = new FillInfo(this, true);
        }
        return lineInfo;
    }

    // ---- diagram structure

    public boolean isJalsaLio() {
        return jalsaLioType > 0 && objectType == 21;
    }

    public boolean isJalsaLioCan() {
        return isJalsaLio();
    }

    public boolean isOrganization() {
        return organization > 0;
    }

    public int getOrganization() {
        return organization;
    }

    public void setOrganization(int organization) {
        this.organization = organization;
    }

    public int getJalsaLio_Type() {
        return jalsaLioType;
    }

    public void setJalsaLio_Type(int type) {
        jalsaLioType = type;
    }

    public int getJalsaLio_ColorType() {
        return jalsaLioColorType;
    }

    public void setJalsaLio_ColorType(int type) {
        jalsaLioColorType = type;
    }

    public int getJalsaLio_Style() {
        return jalsaLioStyle;
    }

    public void setJalsaLio_Style(int style) {
        jalsaLioStyle = style;
    }

    public int getJalsaLio_NodeType() {
        return jalsaLioNodeType;
    }

    public void setJalsaLio_NodeType(int type) {
        jalsaLioNodeType = type;
    }

    public int getNodeType() {
        return nodeType;
    }

    public void setNodeType(int type) {
        nodeType = type;
    }

    /** The change flags of the object in a diagram (what the user changed: text, layout, ...). */
    public int getJalsaLioFlag() {
        return changeMask;
    }

    public void setJalsaLioFlag(int flag) {
        changeMask = flag;
    }

    public int getJalsaLioLayoutType() {
        return jalsaLioLayoutType;
    }

    public void setJalsaLioLayoutType(int type) {
        jalsaLioLayoutType = type;
        changeMask |= CHANGE_LAYOUT;
    }

    public boolean isLayoutFromLeftToRight() {
        return layoutFromLeftToRight;
    }

    public void setLayoutFromLeftToRight(boolean ltr) {
        layoutFromLeftToRight = ltr;
    }

    public boolean isLayoutLocked() {
        return layoutLocked;
    }

    public void setLayoutLocked(boolean locked) {
        layoutLocked = locked;
    }

    public int getLeader() {
        return leader;
    }

    public void setLeader(int key) {
        leader = key;
    }

    public ISolidObject getLeaderObject() {
        return objectOf(leader);
    }

    public int[] getEmployee() {
        return employee;
    }

    public void setEmployee(int[] keys) {
        employee = keys == null || keys.length == 0 ? null : keys;
    }

    public int getEmployeeCount() {
        return employee == null ? 0 : employee.length;
    }

    public ISolidObject[] getEmployeeObjects() {
        return objectsOf(employee);
    }

    public int getEmployeeTarget() {
        return employeeTarget;
    }

    public void setEmployeeTarget(int key) {
        employeeTarget = key;
    }

    public ISolidObject getTargetObject() {
        return objectOf(employeeTarget);
    }

    public int[] getAssist() {
        return assist;
    }

    public void setAssist(int[] keys) {
        assist = keys == null || keys.length == 0 ? null : keys;
    }

    public int getAssistCount() {
        return assist == null ? 0 : assist.length;
    }

    public ISolidObject[] getAssistObjects() {
        return objectsOf(assist);
    }

    public void setDuty(int key) {
        duty = key;
    }

    public ISolidObject getDutyObject() {
        return objectOf(duty);
    }

    // ---- diagram change flags

    /** @return true when the user changed property {@code which} (0 to 19) of the node. */
    public boolean hasJalsaLioChange(int which) {
        return changeFlags != null && which >= 0 && which < changeFlags.length && changeFlags[which];
    }

    /** Marks property {@code which} (0 to 19) changed by the user or not. */
    public void setJalsaLioChange(int which, boolean changed) {
        if (which >= 0 && which < changeFlags.length) {
            changeFlags[which] = changed;
        }
    }

    public boolean hasJalsaLioChangeLayout() {
        return (changeMask & CHANGE_LAYOUT) != 0;
    }

    public boolean hasJalsaLioChangeRotateAngle() {
        return (changeMask & CHANGE_ROTATE) != 0;
    }

    public void setJalsaLioChangeRotateAngle(boolean changed) {
        changeMask = changed ? changeMask | CHANGE_ROTATE : changeMask & ~CHANGE_ROTATE;
    }

    public void setJalsaLioChangeText(boolean changed) {
        changeMask = changed ? changeMask | CHANGE_TEXT : changeMask & ~CHANGE_TEXT;
    }

    public boolean hasJalsaLioChangeText() {
        return (changeMask & CHANGE_TEXT) != 0;
    }

    public boolean hasChangeFontSize() {
        return (changeMask & CHANGE_FONT_SIZE) != 0;
    }

    public void setChangeFontSize() {
        changeMask |= CHANGE_FONT_SIZE;
    }

    public void resetChangeFontSizeFlag() {
        changeMask &= ~CHANGE_FONT_SIZE;
    }

    public int getSmartChangeFlag() {
        return smartChangeFlag;
    }

    public void setSmartChangeFlag(int flag) {
        smartChangeFlag = flag;
    }

    public boolean hasSmartChangeParaIndent() {
        return (changeMask & CHANGE_PARA_INDENT) != 0;
    }

    public void setSmartChangeParaIndent() {
        changeMask |= CHANGE_PARA_INDENT;
    }

    public boolean hasSmartChangeParaAfter() {
        return (changeMask & CHANGE_PARA_AFTER) != 0;
    }

    public void setSmartChangeParaAfter() {
        changeMask |= CHANGE_PARA_AFTER;
    }

    public void setSmartHideAdj(boolean hide) {
        smartHideAdj = hide;
    }

    public void setJalsaLio_MaxFontSize(float size) {
        maxFontSize = size;
    }

    public float getJalsaLio_MaxFontSize() {
        return maxFontSize;
    }

    // ---- reading flags

    public boolean isFCReadFlag() {
        return fcReadFlag;
    }

    public void setFCReadFlag(boolean reading) {
        fcReadFlag = reading;
    }

    public void setFcNeedBool(boolean need) {
        fcNeedBool = need;
    }

    public void setFirstPaint(boolean first) {
        firstPaint = first;
    }

    public void setDefaultText(boolean defaultText) {
        this.defaultText = defaultText;
    }

    // ---- state for undo

    /**
     * @return a copy of the whole state of the object (frame, attributes, children, relations),
     *         for {@link #restoreState(Object)}.
     */
    public Object saveState() {
        try {
            BaseShape copy = (BaseShape) super.clone();
            copyFields(this, copy);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Puts back a state from {@link #saveState()}. */
    public void restoreState(Object state) {
        copyFields((BaseShape) state, this);
        directChildren = null;
        if (fillInfo != null) {
            fillInfo.refresh();
        }
        if (lineInfo != null) {
            lineInfo.refresh();
        }
    }

    /** Copies every instance field but the transient ones; arrays are copied too. */
    private static void copyFields(BaseShape from, BaseShape to) {
        for (Class<?> c = from.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (java.lang.reflect.Modifier.isStatic(mod) || java.lang.reflect.Modifier.isTransient(mod)
                        || java.lang.reflect.Modifier.isFinal(mod)) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    Object v = f.get(from);
                    if (v != null && v.getClass().isArray()) {
                        int n = java.lang.reflect.Array.getLength(v);
                        Object a = java.lang.reflect.Array.newInstance(v.getClass().getComponentType(), n);
                        System.arraycopy(v, 0, a, 0, n);
                        v = a;
                    }
                    f.set(to, v);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * Undo record of the state of some objects: it keeps their state when made, puts it back on
     * undo (keeping the state met then for redo) and puts that back on redo.
     */
    public static class StateEdit extends UndoEdit {
        private final BaseShape[] shapes;
        private final Object[] before;
        private Object[] after;

        public StateEdit(ISolidObject... objects) {
            List<BaseShape> list = new ArrayList<>();
            if (objects != null) {
                for (ISolidObject o : objects) {
                    if (o instanceof BaseShape) {
                        list.add((BaseShape) o);
                    }
                }
            }
            shapes = list.toArray(new BaseShape[0]);
            before = new Object[shapes.length];
            for (int i = 0; i < shapes.length; i++) {
                before[i] = shapes[i].saveState();
            }
        }

        @Override
        public boolean undo() {
            if (!super.undo()) {
                return false;
            }
            after = new Object[shapes.length];
            for (int i = shapes.length - 1; i >= 0; i--) {
                after[i] = shapes[i].saveState();
                shapes[i].restoreState(before[i]);
            }
            restored(shapes);
            return true;
        }

        @Override
        public boolean redo() {
            if (!super.redo()) {
                return false;
            }
            for (int i = 0; i < shapes.length; i++) {
                shapes[i].restoreState(after[i]);
            }
            restored(shapes);
            return true;
        }

        /** Called after a state was put back; the base rebuilds nothing more. */
        protected void restored(BaseShape[] shapes) {
        }
    }

    // ---- copying

    /**
     * Copies the object for another place of the document.
     *
     * @param doc the sheet of the copy.
     * @param table the sheet the object is read from.
     * @param pageColumn where the copy goes; it does not change the copy.
     * @param undo whether the copy is recorded.
     * @return the copy, with no key, no parent and its own geometry.
     */
    public StorableObject clone(Item doc, Item table, int pageColumn, boolean undo) {
        BaseShape copy;
        try {
            copy = (BaseShape) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        copy.document = doc;
        copy.columnNumber = -1;
        copy.parent = null;
        copy.selected = false;
        copy.directChildren = null;
        copy.fillInfo = null;
        copy.lineInfo = null;
        // in another document the copy holds its attribute sets in that document's store
        if (getShareAttLib() != doc.getSharedAttrLib()) {
            copy.sharedAttrLib = null;
            FormatPainter.setFormat(copy, FormatPainter.formatOf(this, doc.getSharedAttrLib()), false);
        }
        copy.attributes = attributes == null ? null : attributes.clone();
        copy.employee = employee == null ? null : employee.clone();
        copy.assist = assist == null ? null : assist.clone();
        copy.subPointers = subPointers == null ? null : subPointers.clone();
        copy.changeFlags = changeFlags == null ? null : changeFlags.clone();
        IBaseShape shape = getShapeByPointer();
        copy.shapePointer = shape == null ? -1
                : doc.storeObject(SHAPE_TABLE, ((StorableObject) shape).clone(doc, SHAPE_TABLE, table, SHAPE_TABLE, -1));
        copy.dataPointer = -1;
        return copy;
    }

    public StorableObject clone(Item target, int targetTable, Item source, int sourceTable, int flag) {
        return clone(target, source, -1, false);
    }
}
