package app.embed;

import emo.doors.Item;
import emo.doors.StorableObject;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
 * The content of an embedded object in a shape: it paints itself in the shape's bounds, may be
 * edited in place, and is kept in its document's item tables (prepareStore and finishStore bracket
 * the writing, adjustAfterOpen follows the reading).
 */
public abstract class EmbeddedObject implements StorableObject, Cloneable {

    public abstract void dispatchEvent(MouseEvent e, JComponent owner, float zoom, float ts, float x, float y,
            double rotationCos, float rotationSin, float eventX);

    public abstract Point2D getEditorOffset();

    public abstract int getContentType();

    public abstract void paint(Graphics g, float shapeX, float shapeY, float width, float height, float rotationCos,
            int paintX, float scaleX, float scaleY, boolean shadowPhase, int textMode, boolean editing);

    public abstract boolean canEdit();

    public abstract JComponent getEditor();

    public abstract void beginEdit(JComponent container, float x, float y, float width, float height,
            double rotationCos, float zoom);

    public abstract void stopEdit(JComponent container);

    public abstract boolean isEditing();

    public abstract void clearContent();

    public abstract boolean hasContent();

    public abstract void applyFormat(int format);

    public abstract void setSolidObject(Object uiObject);

    public abstract Object getSolidObject();

    public abstract BufferedImage getImage();

    public abstract void fireAttrChange(int state);

    public abstract void resetSize(float width, float height);

    public abstract void resetSize(float x, float y, float width, float height, double rotation);

    public abstract void dispose();

    public abstract int getObjectType();

    /** How a click on the shape reaches the content; -1 when it does not. */
    public abstract int getClickMode();

    /** Called before the object is written into the item of the document. */
    public void prepareStore(Item doc, int itemIndex, int bookIndex) {
    }

    /** Called after the object was written. */
    public void finishStore(Item doc, int itemIndex, int bookIndex) {
    }

    /** Called after the document holding the object was read. */
    public void adjustAfterOpen(Item doc, int itemIndex, int bookIndex) {
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    /** A copy of the object for another place. */
    public StorableObject clone(Item target, int targetTable, Item source, int sourceTable, int flag) {
        return (StorableObject) clone();
    }
}
