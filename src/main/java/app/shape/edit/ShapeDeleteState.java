package app.shape.edit;

import app.editor2.EditorView;

import emo.interfaces.graphics.IShapeMediator;
import emo.system.AppWindow;

/**
 * Deferred deletion of objects: a delete asked for while the objects of the current window's page
 * are changed as one step (its batch update) is only noted, and carried out when the batch update
 * ends.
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

    /**
     * A page's batch update ended: a delete noted during it is carried out now, as the window's
     * delete command.
     */
    public static void batchEnded(AppWindow window) {
        if (requested && window != null) {
            requested = false;
            window.getCommandRouter().perform(0, 38, -1, null, 0, 0);
        }
    }
}
