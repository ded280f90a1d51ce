package core.graphics.state;

/**
 * Whether a drawing operation (dragging or resizing a graphic) is in progress; background work
 * such as history copies waits while it is.
 */
public class GraphicsState {
    private static volatile boolean busy;

    public static boolean isBusy() {
        return busy;
    }

    public static void setBusy(boolean b) {
        busy = b;
    }
}
