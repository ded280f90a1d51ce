package app.edit.view;

import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;

import java.util.Arrays;
import java.util.Vector;

/**
 * The selection of a presentation's geometry view (view mode 4): its items are the objects of the
 * drawing page.
 */
public class GeometryUtil {
    private final IShapeMediator page;

    public GeometryUtil(IShapeMediator page) {
        this.page = page;
    }

    public Vector<ISolidObject> getSelectedItems() {
        return new Vector<ISolidObject>(Arrays.asList(page.getSelectedObjects()));
    }

    public void selectAll() {
        page.selectAll();
    }

    /** Deletes the selected items, as one undo step. */
    public void deleteSelected() {
        page.getModel().fireUndoableEditUpdate(page.deleteSelectObjects(), "\u6e05\u9664");
    }

    /** Tells the window what is selected now. */
    public void refreshSelection() {
        page.synchronizeState(page.getSelectedObjects());
    }
}
