package app.edit.ui;

import emo.interfaces.graphics.ShapeView;

/**
 * The in-place editing of the objects of a presentation's page: its state is the page's edit mode
 * while an object is edited (1 its text), 0 otherwise.
 */
public class DesktopIconUI {
    private final ShapeView view;

    public DesktopIconUI(ShapeView view) {
        this.view = view;
    }

    public int getState() {
        return view.isEditing() ? view.getEditMode() : 0;
    }

    /** Ends the editing of the object edited. */
    public void stopEditing() {
        view.stopEdit();
    }
}
