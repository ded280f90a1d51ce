package app.editor;

/**
 * Colour modes fills are drawn in.
 */
public final class RenderModes {
    /** Pure black and white (mode 2 is black and white with grey kept for pictures). */
    public static final int MONOCHROME = 3;

    private RenderModes() {
    }
}
