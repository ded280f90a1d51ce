package app.jalsalio.editor;

import emo.doors.table.UndoEdit;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;

/**
 * Record closing a step that replaced some drawing objects: on undo and redo it has the view paint
 * them again.
 */
public class ShapeRemoval extends UndoEdit {

    private final IShapeMediator mediator;

    private final ISolidObject[] objects;

    public ShapeRemoval(IShapeMediator mediator, ISolidObject[] objects) {
        this.mediator = mediator;
        this.objects = objects;
    }

    @Override
    public boolean undo() {
        if (!super.undo()) {
            return false;
        }
        repaint();
        return true;
    }

    @Override
    public boolean redo() {
        if (!super.redo()) {
            return false;
        }
        repaint();
        return true;
    }

    private void repaint() {
        if (mediator != null && mediator.getView() != null) {
            mediator.getView().repaint(objects, true);
        }
    }
}
