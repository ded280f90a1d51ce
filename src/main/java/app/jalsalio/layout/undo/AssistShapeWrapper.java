package app.jalsalio.layout.undo;

import app.model.shape.BaseShape;

import emo.interfaces.graphics.ISolidObject;

/**
 * Undo record of a diagram node about to be reattached: it keeps the node's leader, employees,
 * assistants, types and geometry as they are now and puts them back on undo.
 */
public class AssistShapeWrapper extends BaseShape.StateEdit {

    public AssistShapeWrapper(ISolidObject node) {
        super(node);
    }
}
