package app.jalsalio.layout.undo;

import emo.doors.table.UndoEdit;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;

/**
 * Undo record of a new fill of a diagram node: undo gives the node its old fill set back, redo
 * the new one, and the mediator is told the node changed.
 */
public class FillChangeRecord extends UndoEdit {

    private final IShapeMediator mediator;

    private final ISolidObject node;

    private final int oldFill;

    private final int newFill;

    public FillChangeRecord(IShapeMediator mediator, ISolidObject node, int oldFill, int newFill) {
        this.mediator = mediator;
        this.node = node;
        this.oldFill = oldFill;
        this.newFill = newFill;
    }

    @Override
    public boolean undo() {
        if (!super.undo()) {
            return false;
        }
        node.setFillAttLib(oldFill);
        mediator.fireChangeEvent(node);
        return true;
    }

    @Override
    public boolean redo() {
        if (!super.redo()) {
            return false;
        }
        node.setFillAttLib(newFill);
        mediator.fireChangeEvent(node);
        return true;
    }
}
