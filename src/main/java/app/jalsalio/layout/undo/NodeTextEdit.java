package app.jalsalio.layout.undo;

import app.model.shape.BaseShape;
import app.text.model.data.DataPointer;

import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.SolidContentInterface;

/**
 * Undo record of a diagram node whose text changes: it keeps the node as it is now and, with
 * keepText, also what its text says, and puts both back on undo.
 */
public class NodeTextEdit extends BaseShape.StateEdit {
    private final DataPointer text;
    private final String before;
    private String after;

    public NodeTextEdit(ISolidObject node, boolean keepText) {
        super(node);
        SolidContentInterface content = node.getDataByPointer();
        text = keepText && content instanceof DataPointer ? (DataPointer) content : null;
        before = text == null ? null : text.getText();
    }

    @Override
    public boolean undo() {
        if (!super.undo()) {
            return false;
        }
        if (text != null) {
            after = text.getText();
            text.insertInitialText(before);
        }
        return true;
    }

    @Override
    public boolean redo() {
        if (!super.redo()) {
            return false;
        }
        if (text != null) {
            text.insertInitialText(after);
        }
        return true;
    }
}
