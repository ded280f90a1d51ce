package emo.interfaces.graphics;

import emo.doors.Item;

import java.awt.Color;
import java.awt.Point;

/**
 * Go-between of a document's drawing objects, their view and the program: selection, the active
 * sheet the objects are stored in, the drawing modes of the window and the events that tell the
 * rest of the program about changes.
 */
public interface IShapeMediator {

    /** @return the view that shows the objects. */
    ShapeView getView();

    /** @return the collection of the document's objects. */
    ShapeModel getModel();

    /** @return the sheet new objects are stored in. */
    Item getActiveCellSheet();

    /** @return the attribute set ids new objects start with, one per kind of attribute. */
    int[] getActiveMasterLibs();

    /** Runs one of the mediator's services by number; {@code 3} gives the mediator underneath. */
    Object call(int funcId, Object userData);

    ISolidObject[] getSelectedObjects();

    /** @param flag which objects count: 0 all, 1 without groups' children, 2 the top ones. */
    ISolidObject[] getSelectedObjects(int flag);

    ISolidObject[] getSelectedObjectsAndComment(int flag);

    /** @return the diagram or canvas being worked in, null when none is. */
    ISolidObject getCurrentCanvas();

    /** Puts a new diagram on the page; the record undoes it, null when it was not added. */
    emo.doors.table.EditRecord addJalsaLio(ISolidObject shape);

    /** Takes the object of that column off the page; the record puts it back. */
    emo.doors.table.UndoEdit removeObject(int column);

    /** @return the topmost object at {@code point} (view coordinates), null for none. */
    ISolidObject getContainStateObject(Point point);

    /** @return the object that holds {@code content}. */
    ISolidObject getSolidObject(SolidContentInterface content);

    /** @return 0 when no text box text is being edited. */
    int getTextBoxState();

    boolean isMouseInEditor();

    void select(ISolidObject object, boolean only);

    /**
     * @param only select the object alone; false adds it to the selected objects.
     * @param notify tell the listeners.
     * @param repaint paint the view again.
     */
    void select(ISolidObject object, boolean only, boolean notify, boolean repaint);

    void deSelect(ISolidObject object);

    void deSelectAll();

    void deSelectAll(boolean repaint);

    void synchronizeState(ISolidObject object);

    void synchronizeState(ISolidObject[] objects);

    void fireChangeEvent(ISolidObject object);

    void fireChangeEvent(ISolidObject[] objects, int type);

    void stopAll();

    void resetCursor();

    void resetEditorBounds();

    void setShapeType(int type);

    void setShapeMode(int mode, int type);

    void resetShapeMode(int mode);

    void setDrawComponent(int component);

    void setFormatPainterMode(int mode);

    int getMarkLineStyle();

    void setMarkLineStyle(int style);

    Color getMarkTexture();

    void setMarkTexture(Color color);

    int getYutongMode();

    void setYutongMode(int mode);

    void resetYutongMode(boolean repaint);

    void setYutongCanceled();

    /** Selects every object of the page and tells the listeners once. */
    default void selectAll() {
        ISolidObject[] all = getModel().getCurrentObjects();
        deSelectAll(false);
        for (int i = 0; i < all.length; i++) {
            select(all[i], false, i == all.length - 1, i == all.length - 1);
        }
        synchronizeState(getSelectedObjects());
    }

    /**
     * Takes the selected objects off the page.
     *
     * @return one undo step that puts them all back; null when none could be taken off.
     */
    default emo.doors.table.UndoEdit deleteSelectObjects() {
        emo.doors.table.EditLog log = new emo.doors.table.EditLog();
        ISolidObject[] selected = getSelectedObjects();
        if (selected != null) {
            for (ISolidObject object : selected) {
                log.addEdit(removeObject(object.getColumnNumber()));
            }
        }
        log.end();
        synchronizeState(getSelectedObjects());
        return log.isEmpty() ? null : log;
    }

    /** The window the objects are shown in. */
    emo.system.AppWindow getMainControl();
}
