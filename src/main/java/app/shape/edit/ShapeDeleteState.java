package app.shape.edit;

/**
 * Stand-in for the presentation program's deferred deletion of objects (a delete asked for while
 * the objects are busy is only noted, to be done when they are free), which this program does not
 * have: deletions are never deferred here.
 */
public final class ShapeDeleteState {
    private static boolean requested;

    private ShapeDeleteState() {
    }

    public static boolean isDeferred() {
        return false;
    }

    /** Notes that a delete was asked for. */
    public static void setRequested(boolean requested) {
        ShapeDeleteState.requested = requested;
    }
}
