package emo.interfaces.graphics;

import app.core.attrs.AttributeStore;
import emo.doors.Item;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A drawing object of a document: an auto shape, a picture, a text box, a group, a diagram and the
 * nodes of a diagram. The object lives in an object table of its sheet ({@link #getCellObjectSheet()})
 * under its key ({@link #getColumnNumber()}); groups and diagrams refer to their children, leaders,
 * employees and assistants by those keys. Its look is kept in attribute sets of the shared
 * attribute library ({@link #getShareAttLib()}): one set id per kind (fill, line, text, shadow ...)
 * within the row of that kind.
 */
public interface ISolidObject {

    // ---- identity and place in the document

    /** @return the key of the object in its sheet's object table, -1 before it is stored. */
    int getColumnNumber();

    void setColumnNumber(int key);

    /** @return the sheet whose object table holds the object. */
    Item getCellObjectSheet();

    /** @return the kind of object: 1 auto shape, 7 diagram node, 20 path, 21 group or diagram ... */
    int getObjectType();

    /** @return the application the object was made in: 0 text, 1 sheet, 2 slides, 3 shared. */
    int getApplicationType();

    void setApplicationType(int type);

    int getObjectID();

    void setObjectID(int id);

    /** @return the key of the object's text in the text table, -1 without text. */
    int getDataPointer();

    void setDataPointer(int key);

    /** @return the key of the object's geometry in the geometry table. */
    int getShapePointer();

    /** @return the text or other content of the object, null without one. */
    SolidContentInterface getDataByPointer();

    /** Gives the object a content (its text, an embedded object); null takes it away. */
    void setDataByPointer(SolidContentInterface content);

    /** @return the geometry of the object. */
    IBaseShape getShapeByPointer();

    int getShapeType();

    /**
     * Changes the preset geometry of the object.
     *
     * @param type the new preset type.
     * @param keep true to keep the adjust values of the old geometry.
     */
    void setShapeType(int type, boolean keep);

    /** Changes the preset geometry to {@code type}, keeping nothing of the old one. */
    void changeType(int type);

    void setShapeByPointer(IBaseShape shape);

    /** Records {@code type} as the geometry the diagram layout gave the node. */
    void setShapeTypeSM(int type);

    boolean isChangeShapeTypeSM();

    void dispose();

    // ---- geometry

    float getX();

    float getY();

    float getX2();

    float getY2();

    float getWidth();

    float getHeight();

    /** @param inView true for the position shown, false for the model position. */
    float getX(boolean inView);

    float getY(boolean inView);

    void setXY(float x, float y);

    void setBounds(float x, float y, float width, float height);

    void setBoundsByLayout(float x, float y, float width, float height);

    void setSize(float width, float height);

    /** Sets the two corners of the object; {@code adjust} recalculates connected lines. */
    void setStartEnd(float x1, float y1, float x2, float y2, boolean adjust);

    /** Moves the two corners by the given amounts. */
    void moveByValue(float dx1, float dy1, float dx2, float dy2, int flag);

    Rectangle2D.Float getRectBounds();

    /** @return the bounds as shown, including what {@code flags} asks for (7: line, shadow, text). */
    Rectangle2D.Float getShowBounds(int flags);

    Rectangle2D.Float getShowBounds();

    /** @return the room for text inside the object. */
    Rectangle2D getTextSize();

    /** Sets the room for text; null measures it again from the geometry. */
    void setTextSize(Rectangle2D size);

    /** @return the room for text that the geometry gives by default. */
    Rectangle2D getDefaultTextSize();

    float getRotateAngle();

    void setRotateAngle(float angle);

    /** @return the angle the object is shown at, including the angles of its groups. */
    float getViewRotateAngle();

    boolean isHorizontalFlip();

    void setHorizontalFlip(boolean flip);

    boolean isVerticalFlip();

    void setVerticalFlip(boolean flip);

    /**
     * @return the centre of the object after rotation and flips; {@code sx, sy} scale the result
     * and {@code base} is a point to rotate instead of the centre (null for the centre).
     */
    Point2D getFinalCenterPoint(int sx, int sy, Point2D base);

    /** @return {@code shape} rotated and flipped the way the object is. */
    Shape getFinalShape(Shape shape);

    boolean isPathReverse();

    /** Recalculates the position of the object after its parent moved. */
    void changeParentPos();

    void clearLocationPoint();

    void setCellPosition(int position);

    int getLayoutType();

    /** The wrap of the object in a text (6 inline, 5 in front ...). */
    void setLayoutType(int type);

    int getHide();

    int getContentLock();

    boolean isObjectResize();

    // ---- selection and state

    boolean isSelected();

    void setSelected(ShapeView view, boolean selected);

    boolean isEditing();

    boolean isGroup();

    boolean isComposite();

    boolean isCanvasObject();

    boolean isInkMark();

    int getWpCommentResvionType();

    int getDropcapType();

    int getDropcapLineNum();

    float getLevelRight();

    // ---- parent and children

    Object getParentObject();

    void setParentObject(ISolidObject parent);

    /** @return the direct children of a group or diagram, null without any. */
    ISolidObject[] getDirectChild();

    /** @return all objects of a group or diagram, nested ones included. */
    ISolidObject[] getObjects();

    // ---- attribute sets

    AttributeStore getShareAttLib();

    int getFillAttRow();

    int getFillAttLib();

    void setFillAttLib(int id);

    int getPaintFillLib();

    int getLineAttRow();

    int getLineAttLib();

    void setLineAttLib(int id);

    int getLineOtherLib();

    void setLineOtherLib(int id);

    int getTextAttRow();

    int getTextAttLib();

    void setTextAttLib(int id);

    int getShadowAttRow();

    int getShadowAttLib();

    void setShadowAttLib(int id);

    int getReflectAttLib();

    void setReflectAttLib(int id);

    int getShineAttLib();

    void setShineAttLib(int id);

    int getThreeDAttLib();

    void setThreeDAttLib(int id);

    // ---- diagram structure (keys of the related objects)

    boolean isJalsaLio();

    boolean isJalsaLioCan();

    boolean isOrganization();

    int getJalsaLio_Type();

    int getJalsaLio_NodeType();

    void setJalsaLio_NodeType(int type);

    int getNodeType();

    void setNodeType(int type);

    int getJalsaLioFlag();

    void setJalsaLioLayoutType(int type);

    int getLeader();

    void setLeader(int key);

    ISolidObject getLeaderObject();

    int[] getEmployee();

    void setEmployee(int[] keys);

    int getEmployeeCount();

    ISolidObject[] getEmployeeObjects();

    int getEmployeeTarget();

    void setEmployeeTarget(int key);

    ISolidObject getTargetObject();

    int[] getAssist();

    void setAssist(int[] keys);

    int getAssistCount();

    ISolidObject[] getAssistObjects();

    void setDuty(int key);

    ISolidObject getDutyObject();

    // ---- diagram change flags

    boolean hasJalsaLioChange(int which);

    boolean hasJalsaLioChangeLayout();

    boolean hasJalsaLioChangeRotateAngle();

    void setJalsaLioChangeRotateAngle(boolean changed);

    void setJalsaLioChangeText(boolean changed);

    boolean hasChangeFontSize();

    void resetChangeFontSizeFlag();

    int getSmartChangeFlag();

    void setSmartChangeFlag(int flag);

    boolean hasSmartChangeParaIndent();

    void setSmartChangeParaIndent();

    boolean hasSmartChangeParaAfter();

    void setSmartChangeParaAfter();

    void setSmartHideAdj(boolean hide);

    void setJalsaLio_MaxFontSize(float size);

    // ---- reading flags

    void setFCReadFlag(boolean reading);

    void setFcNeedBool(boolean need);

    void setFirstPaint(boolean first);

    /** Whether the object is a free-standing table of a page; drawing objects are not. */
    default boolean isPGFreeTable() {
        return false;
    }
}
