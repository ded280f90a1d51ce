package app.wp.util;

import app.editor2.EditorView;
import app.text.model.data.DataPointer;

import emo.interfaces.graphics.ISolidObject;

/** Helpers for the objects of a page. */
public final class ShapeModelUtil {

    private ShapeModelUtil() {
    }

    /**
     * Readies a new object before the page takes it: its text knows the object it belongs to, and
     * it is neither selected nor being edited.
     */
    public static void prepareShape(EditorView model, ISolidObject shape) {
        if (shape.getDataByPointer() instanceof DataPointer) {
            DataPointer text = (DataPointer) shape.getDataByPointer();
            text.setSolidObject(shape);
            text.setEditing(false);
        }
        model.deSelect(shape);
    }
}
