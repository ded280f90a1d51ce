package app.jalsalio.effect;

import app.core.attrs.AttributeStore;

/**
 * The light effects of a drawing object: its reflection, and its shine (glow) with a size, a
 * transparency and a soft edge. Each reset takes one effect back to the value given, 0 for none.
 */
public final class LightEffects {
    public static final int REFLECTION = -911;
    public static final int SHINE_SIZE = -921;
    public static final int SHINE_TRANSPARENCY = -922;
    public static final int SHINE_EDGE = -923;

    private LightEffects() {
    }

    private static int reset(AttributeStore store, int row, int lib, int key, int value) {
        return value == 0 ? store.removeAttr(row, lib, key) : store.setInt(row, lib, key, value);
    }

    public static int resetReflection(AttributeStore store, int row, int lib, int value) {
        return reset(store, row, lib, REFLECTION, value);
    }

    /** The shine's size and transparency; its callers reset the edge on its own. */
    public static int resetShine(AttributeStore store, int row, int lib, int value) {
        lib = resetShineSize(store, row, lib, value);
        return resetShineTransparency(store, row, lib, value);
    }

    public static int resetShineSize(AttributeStore store, int row, int lib, int value) {
        return reset(store, row, lib, SHINE_SIZE, value);
    }

    public static int resetShineTransparency(AttributeStore store, int row, int lib, int value) {
        return reset(store, row, lib, SHINE_TRANSPARENCY, value);
    }

    public static int resetShineEdge(AttributeStore store, int row, int lib, int value) {
        return reset(store, row, lib, SHINE_EDGE, value);
    }
}
