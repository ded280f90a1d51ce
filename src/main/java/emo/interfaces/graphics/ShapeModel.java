package emo.interfaces.graphics;

import emo.doors.table.UndoEdit;

import java.awt.geom.Point2D;

/**
 * A collection of drawing objects in their layer order: the objects of a page or sheet, or the
 * children of a group or diagram.
 */
public interface ShapeModel {

    /** @return the objects directly in the collection, in layer order. */
    ISolidObject[] getCurrentObjects();

    /** @param filterGroups true to give the children of groups instead of the groups. */
    ISolidObject[] getAllObjects(boolean filterGroups);

    ISolidObject[] getAllObjectsForTabAction();

    ISolidObject getObjectByIndex(int index);

    /** @return the layer of {@code object}, -1 when it is not in the collection. */
    int getLayer(ISolidObject object);

    /** Puts an object on the page at a layer; the record takes it off again. */
    emo.doors.table.UndoEdit insertObject(int layer, ISolidObject object, int flag);

    int[] getLayers();

    IShapeMediator getMediator();

    void setObjectID(ISolidObject object);

    Object call(int funcId, Object userData);

    double getGridWidth();

    double getGridHeight();

    Point2D getOrigin();

    boolean isConstrainGrid();

    boolean isConstrainObject();

    void addStateChangeListener(ShapeChangeListener listener);

    void removeStateChangeListener(ShapeChangeListener listener);

    void fireStateChangeEvent(Object event);

    /** Hands a finished undoable step, named {@code name} for the undo menu, to the document. */
    void fireUndoableEditUpdate(UndoEdit edit, String name);
}
