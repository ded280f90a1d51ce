package app.editor;

/**
 * Helpers for shapes and their attribute presets.
 */
public final class ShapeUtil {
    /**
     * The 3-D line style presets, one row each: lead, trail, angle in degrees, offset length,
     * rounded (1) or not (0), and spacing. Row 3 is written with end cap 0 (see LineStyles).
     */
    public static final float[][] presets = {
        {0.1f, 0.1f, 45f, 0.5f, 0f, 0.05f},
        {0.1f, 0.1f, 90f, 0.5f, 0f, 0.05f},
        {0.1f, 0.1f, 135f, 0.5f, 0f, 0.05f},
        {0.1f, 0.1f, 45f, 0.5f, 0f, 0.05f},
        {0.1f, 0.1f, 0f, 0.5f, 0f, 0.05f},
        {0.1f, 0.1f, 180f, 0.5f, 0f, 0.05f},
        {0.1f, 0.1f, -45f, 0.5f, 0f, 0.05f},
        {0.1f, 0.1f, -90f, 0.5f, 0f, 0.05f},
        {0.1f, 0.1f, -135f, 0.5f, 0f, 0.05f},
        {0.2f, 0.2f, 45f, 1f, 1f, 0.1f},
        {0.2f, 0.2f, 90f, 1f, 1f, 0.1f},
        {0.2f, 0.2f, 135f, 1f, 1f, 0.1f},
        {0.2f, 0.2f, 0f, 1f, 1f, 0.1f},
        {0.2f, 0.2f, 180f, 1f, 1f, 0.1f},
        {0.2f, 0.2f, -45f, 1f, 1f, 0.1f},
        {0.2f, 0.2f, -90f, 1f, 1f, 0.1f},
        {0.2f, 0.2f, -135f, 1f, 1f, 0.1f},
        {0.05f, 0.05f, 0f, 0.25f, 0f, 0f},
        {0.3f, 0.3f, 0f, 1.5f, 1f, 0.2f},
        {0.3f, 0.3f, 90f, 1.5f, 1f, 0.2f},
    };

    private ShapeUtil() {
    }

    /** Set while shape operations are held back; files handed over from the shell wait meanwhile. */
    public static volatile boolean suspended;

    /**
     * Packs a shape's sub-kind and style into one value: the sub-kind in the upper 16 bits, the
     * style in the lower; a style of -1 leaves the sub-kind alone.
     */
    public static int combine(int kind, int style) {
        return style == -1 ? kind : kind << 16 | style & 0xffff;
    }
}
