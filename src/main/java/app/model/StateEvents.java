package app.model;

import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.ShapeView;

/**
 * A change of state of drawing objects, as a shape model tells its listeners: the view it happened
 * in, the objects (one, several, or a diagram), whether they are to be selected and what changed.
 */
public class StateEvents {

    private final ShapeView view;

    private final Object source;

    private final boolean select;

    private final int type;

    private StateEvents(ShapeView view, Object source, boolean select, int type) {
        this.view = view;
        this.source = source;
        this.select = select;
        this.type = type;
    }

    /** @return the event of a change to {@code source}: an object or an array of objects. */
    public static StateEvents create(ShapeView view, Object source) {
        return new StateEvents(view, source, false, 0);
    }

    /**
     * @param select true when the objects are to be selected.
     * @param type what changed (147: the objects were laid out again).
     */
    public static StateEvents create(ShapeView view, ISolidObject[] objects, boolean select, int type) {
        return new StateEvents(view, objects, select, type);
    }

    /** A change of the objects of the given type (103: moved), not a change of the selection. */
    public static StateEvents create(ShapeView view, ISolidObject[] objects, int type) {
        return create(view, objects, false, type);
    }

    public ShapeView getView() {
        return view;
    }

    /** @return the objects of the event, an empty array when it has none. */
    public ISolidObject[] getObjects() {
        if (source instanceof ISolidObject[]) {
            return (ISolidObject[]) source;
        }
        return source instanceof ISolidObject ? new ISolidObject[]{(ISolidObject) source} : new ISolidObject[0];
    }

    public boolean isSelect() {
        return select;
    }

    public int getType() {
        return type;
    }
}
