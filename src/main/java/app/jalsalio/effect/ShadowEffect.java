package app.jalsalio.effect;

import app.core.attrs.AttributeStore;

import java.awt.Color;

/**
 * The shadow of a drawing object, kept in its shadow attribute set: the distance of the shadow
 * from the object, its direction in degrees, its blur and its colour.
 */
public final class ShadowEffect {
    public static final int DISTANCE = -901;
    public static final int ANGLE = -902;
    public static final int BLUR = -903;
    public static final int COLOR = -904;

    private ShadowEffect() {
    }

    /** @return the set with the shadow given; the set handle to keep from now on. */
    public static int setShadow(AttributeStore store, int row, int lib, float distance, float angle, float blur, Color color) {
        lib = store.setFloat(row, lib, DISTANCE, distance);
        lib = store.setFloat(row, lib, ANGLE, angle);
        lib = store.setFloat(row, lib, BLUR, blur);
        return store.setObject(row, lib, COLOR, color, 0);
    }

    /** @return {distance, angle, blur, colour} of the shadow, or null when the set has none. */
    public static Object[] getShadow(AttributeStore store, int row, int lib) {
        float distance = store.getFloat(row, lib, DISTANCE);
        if (Float.isNaN(distance)) {
            return null;
        }
        return new Object[]{distance, store.getFloat(row, lib, ANGLE), store.getFloat(row, lib, BLUR),
                store.getObject(row, lib, COLOR, 0)};
    }

    /** Takes the shadow away; keepColor leaves its colour for a shadow given later. */
    public static int resetShadow(AttributeStore store, int row, int lib, boolean keepColor) {
        lib = store.removeAttr(row, lib, DISTANCE);
        lib = store.removeAttr(row, lib, ANGLE);
        lib = store.removeAttr(row, lib, BLUR);
        return keepColor ? lib : store.removeAttr(row, lib, COLOR);
    }
}
