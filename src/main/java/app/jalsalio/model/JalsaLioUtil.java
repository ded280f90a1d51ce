package app.jalsalio.model;

import app.jalsalio.LayoutTypes;
import app.model.shape.BaseShape;

import emo.interfaces.graphics.ISolidObject;

/**
 * The values of a diagram's parts turned into this program's numbers: preset geometries, the
 * category (kept as the diagram's direction), the style and colour definitions, and the locks a
 * point asks for.
 */
public final class JalsaLioUtil {
    private JalsaLioUtil() {
    }

    /** The shape type of a preset geometry name; -1 for an unknown name. */
    public static int getPresetType(String prst) {
        if (prst == null) {
            return -1;
        }
        int i = indexOf(LayoutTypes.PRST_NAMES_LOW, prst);
        if (i >= 0) {
            return i;
        }
        i = indexOf(LayoutTypes.PRST_NAMES_MID, prst);
        if (i >= 0) {
            return 32 + i;
        }
        i = indexOf(LayoutTypes.PRST_NAMES_HIGH, prst);
        return i >= 0 ? 176 + i : -1;
    }

    /** The shape type of a layout definition's shape type name, in the given layout. */
    public static int getShapeType(String type, int layoutType) {
        return getPresetType(type);
    }

    /** The category number of a category id (list, process, ...); 0 for an unknown one. */
    public static int toDirection(String category) {
        return Math.max(0, indexOf(LayoutTypes.CATEGORY_IDS, category));
    }

    /** The style code of a style definition id; 1 (the first style) for an unknown one. */
    public static int toStyleIndex(String uniqueId) {
        int i = indexOf(LayoutTypes.STYLE_NAMES, lastPart(uniqueId));
        return i < 0 ? LayoutTypes.STYLE_CODES[0] : LayoutTypes.STYLE_CODES[i];
    }

    /** The colour scheme code of a colour definition id; 10 (the default scheme) for an unknown one. */
    public static int toLineStyle(String uniqueId) {
        int i = indexOf(LayoutTypes.COLOR_NAMES, lastPart(uniqueId));
        return i < 0 ? 10 : LayoutTypes.COLOR_CODES[i];
    }

    /**
     * Puts the locks on the object: move, resize, rotate, select, text edit, group, one bit each
     * in that order.
     */
    public static void applyLocks(ISolidObject shape, int[] locks) {
        int bits = 0;
        for (int i = 0; i < locks.length; i++) {
            if (locks[i] != 0) {
                bits |= 1 << i;
            }
        }
        if (shape instanceof BaseShape) {
            ((BaseShape) shape).setContentLock(bits);
        }
    }

    private static String lastPart(String id) {
        return id == null ? null : id.substring(id.lastIndexOf('/') + 1);
    }

    private static int indexOf(String[] names, String name) {
        for (int i = 0; name != null && i < names.length; i++) {
            if (name.equals(names[i])) {
                return i;
            }
        }
        return -1;
    }
}
