package app.jalsalio.layout.undo;

import app.jalsalio.layout.JalsaLioEditor;
import app.model.shape.BaseShape;
import app.model.shape.JalsaLioShape;

import emo.doors.table.EditRecord;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;

/**
 * Undo record of one setting of a diagram or node. Made with an old and a new value, undo sets
 * the old one and redo the new one; the kind says which setting: 0 the layout, 1 the colour
 * scheme, 2 the style, 3 the layout flag, 6 the direction, 12 left to right, 13 the node type.
 * Made with an editor, it marks where a diagram edit begins (kind 14, laid out again after undo)
 * or ends (kind 15, laid out again after redo). Made with any other value, it keeps the whole
 * state of the object and puts it back on undo.
 */
public class AttributeChange extends EditRecord {

    private final ISolidObject object;

    private final int kind;

    private int oldValue;

    private int newValue;

    private JalsaLioEditor editor;

    private IShapeMediator mediator;

    private BaseShape.StateEdit state;

    public AttributeChange(ISolidObject object, int oldValue, int newValue, int kind) {
        this.object = object;
        this.kind = kind;
        this.oldValue = oldValue;
        this.newValue = newValue;
        setKind(kind);
    }

    /**
     * @param kind 14 or 15 with an editor; with another value, the number of the setting.
     * @param value the editor, or the value the setting had.
     */
    public AttributeChange(ISolidObject object, int kind, Object value, IShapeMediator mediator) {
        this.object = object;
        this.kind = kind;
        this.mediator = mediator;
        setKind(kind);
        if (value instanceof JalsaLioEditor) {
            editor = (JalsaLioEditor) value;
        } else {
            state = new BaseShape.StateEdit(object);
        }
    }

    @Override
    public boolean undo() {
        if (!super.undo()) {
            return false;
        }
        if (state != null) {
            state.undo();
        } else if (editor != null) {
            if (kind == 14) {
                editor.refreshObject(mediator, object, true);
            }
        } else {
            apply(oldValue);
        }
        return true;
    }

    @Override
    public boolean redo() {
        if (!super.redo()) {
            return false;
        }
        if (state != null) {
            state.redo();
        } else if (editor != null) {
            if (kind == 15) {
                editor.refreshObject(mediator, object, true);
            }
        } else {
            apply(newValue);
        }
        return true;
    }

    private void apply(int value) {
        BaseShape shape = (BaseShape) object;
        switch (kind) {
            case 0:
                shape.setJalsaLio_Type(value);
                break;
            case 1:
                shape.setJalsaLio_ColorType(value);
                break;
            case 2:
                shape.setJalsaLio_Style(value);
                break;
            case 3:
                shape.setJalsaLioFlag(value);
                break;
            case 6:
                ((JalsaLioShape) shape).setLayoutDirection(value);
                break;
            case 12:
                shape.setLayoutFromLeftToRight(value != 0);
                break;
            case 13:
                shape.setNodeType(value);
                break;
            default:
                break;
        }
    }
}
