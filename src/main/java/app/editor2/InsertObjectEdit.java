package app.editor2;

import app.model.shape.BaseShape;

import emo.interfaces.graphics.ISolidObject;

/**
 * Undo record of an object put into a group: undo takes it out again, redo puts it back, with its
 * key and its place among the group's children. Both are kept in the state of the group and of
 * the object, taken when the record is made, before the group's list of children changes.
 */
public class InsertObjectEdit extends BaseShape.StateEdit {

    /**
     * @param documentIndex the document of the group.
     * @param group the group.
     * @param object the object put in.
     * @param index its place among the children.
     * @param flag how it was put in.
     * @param kept true when the object kept the key it had.
     * @param key the key of the object.
     */
    public InsertObjectEdit(int documentIndex, ISolidObject group, ISolidObject object, int index, int flag,
                            boolean kept, int key) {
        super(group, object);
    }
}
