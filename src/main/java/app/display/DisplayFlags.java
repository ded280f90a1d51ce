package app.display;

/**
 * How diagram texts are fitted: bit 1 fits a node's text to the node while it is typed, bit 2
 * when the diagram is laid out; with neither, only a resized node is fitted.
 */
public final class DisplayFlags {
    public static int mode = 3;

    private DisplayFlags() {
    }
}
