package app.editor;

/**
 * The scale from stored lengths (points) to screen pixels.
 */
public final class Units {
    /** Pixels per point at the screen resolution the drawing code assumes (96 dpi). */
    public static final float scale = 96f / 72f;

    private Units() {
    }
}
