package app.shape.edit;

import app.editor2.EditorView;

import emo.interfaces.graphics.IShapeMediator;
import emo.system.AppWindow;

/**
 * Deferred deletion of objects: a delete asked for while the objects of the current window's page
 * are changed as one step (its batch update) is only noted.
 */
public final class ShapeDeleteState {
    private static boolean requested;

    private ShapeDeleteState() {
    }

    public static boolean isDeferred() {
        IShapeMediator mediator = AppWindow.current == null ? null : AppWindow.current.getShapeMediator();
        return mediator instanceof EditorView && ((EditorView) mediator).isBatchUpdate();
    }

    /** Notes that a delete was asked for. */
    public static void setRequested(boolean requested) {
        ShapeDeleteState.requested = requested;
    }
}
