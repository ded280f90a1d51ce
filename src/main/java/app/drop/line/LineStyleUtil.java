package app.drop.line;

import app.core.attrs.AttributeStore;

/**
 * The line of a diagram node as its line attribute set keeps it: width in points (-200), compound
 * (-201), dash (-202), cap (-49) and join (-560) codes.
 */
public final class LineStyleUtil {

    private LineStyleUtil() {
    }

    public static float getLineWidth(AttributeStore store, int row, int lib) {
        float w = store.getFloat(row, lib, -200);
        return Float.isNaN(w) ? 0f : w;
    }

    public static int getCompoundType(AttributeStore store, int row, int lib) {
        return store.getInt(row, lib, -201);
    }

    public static int getDashType(AttributeStore store, int row, int lib) {
        return store.getInt(row, lib, -202);
    }

    public static int getCapType(AttributeStore store, int row, int lib) {
        return store.getInt(row, lib, -49);
    }

    public static int getJoinType(AttributeStore store, int row, int lib) {
        return store.getInt(row, lib, -560);
    }
}
