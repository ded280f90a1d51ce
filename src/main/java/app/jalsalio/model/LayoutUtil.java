package app.jalsalio.model;

import app.jalsalio.LayoutTypes;

import emo.interfaces.graphics.ISolidObject;

/**
 * Links the objects read from a diagram's parts into the node tree (a node's employees and its
 * leader) and tells the layout types apart.
 */
public final class LayoutUtil {
    private LayoutUtil() {
    }

    /** Makes child the last employee of parent. */
    public static void appendChild(ISolidObject parent, ISolidObject child) {
        int[] employees = parent.getEmployee();
        insertChild(parent, child, employees == null ? 0 : employees.length);
    }

    /** Makes child the employee of parent at index (clamped to the list). */
    public static void insertChild(ISolidObject parent, ISolidObject child, int index) {
        int[] old = parent.getEmployee();
        int n = old == null ? 0 : old.length;
        int at = Math.max(0, Math.min(index, n));
        int[] keys = new int[n + 1];
        if (n > 0) {
            System.arraycopy(old, 0, keys, 0, at);
            System.arraycopy(old, at, keys, at + 1, n - at);
        }
        keys[at] = child.getColumnNumber();
        parent.setEmployee(keys);
        child.setLeader(parent.getColumnNumber());
    }

    /** The layout type of a layout definition name; -1 for a name this program does not lay out. */
    public static int getLayoutType(String name) {
        for (int i = 0; i < LayoutTypes.LAYOUT_TYPE_NAMES.length; i++) {
            if (LayoutTypes.LAYOUT_TYPE_NAMES[i].equals(name)) {
                return LayoutTypes.LAYOUT_TYPE_CODES[i];
            }
        }
        return -1;
    }

    /** Whether the layout builds its nodes level by level from the depths of the points. */
    public static boolean isHierarchyLayout(int type) {
        return type == 36 || type >= 88 && type <= 97;
    }
}
