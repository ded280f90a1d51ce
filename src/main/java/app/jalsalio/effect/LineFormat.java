package app.jalsalio.effect;

import app.core.attrs.AttributeStore;

/**
 * Line ends of a drawing object's line attribute set. End style 0 is a plain end; 1 an arrowhead
 * at the end, 2 at the start, 3 at both ends.
 */
public final class LineFormat {
    public static final int BEGIN_ARROW = -931;
    public static final int END_ARROW = -932;

    private LineFormat() {
    }

    /** @return the line set with the ends of the style given. */
    public static int setLineEnd(AttributeStore store, int row, int lib, int style) {
        lib = store.setInt(row, lib, END_ARROW, (style & 1) != 0 ? 2 : 0);
        return store.setInt(row, lib, BEGIN_ARROW, (style & 2) != 0 ? 2 : 0);
    }
}
