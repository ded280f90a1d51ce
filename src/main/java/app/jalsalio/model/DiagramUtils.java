package app.jalsalio.model;

import app.editor.util.GalleryActions;

import org.dom4j.Element;

/**
 * The tests of the conditions of a layout definition, and the text of a drawn shape.
 */
public final class DiagramUtils {
    private DiagramUtils() {
    }

    /** value op val, op being one of equ, neq, gt, lt, gte, lte; an unknown op is false. */
    public static boolean compare(int value, String op, int val) {
        if ("equ".equals(op)) {
            return value == val;
        } else if ("neq".equals(op)) {
            return value != val;
        } else if ("gt".equals(op)) {
            return value > val;
        } else if ("lt".equals(op)) {
            return value < val;
        } else if ("gte".equals(op)) {
            return value >= val;
        } else if ("lte".equals(op)) {
            return value <= val;
        }
        return false;
    }

    /**
     * Tests a layout variable of a point against val: numbers compare as numbers, other values
     * only for equ and neq. A variable the point does not set is "none".
     */
    public static boolean matchesVariable(DiagramNode2 point, String name, String op, String val) {
        String v = variable(point, name);
        if (v == null) {
            v = "none";
        }
        Integer a = number(v);
        Integer b = number(val);
        if (a != null && b != null) {
            return compare(a, op, b);
        }
        if ("equ".equals(op)) {
            return v.equals(val);
        } else if ("neq".equals(op)) {
            return !v.equals(val);
        }
        return false;
    }

    private static Integer number(String s) {
        if (s == null || s.isEmpty()) {
            return null;
        }
        int n = GalleryActions.parseInt(s, Integer.MIN_VALUE);
        return n == Integer.MIN_VALUE ? null : n;
    }

    private static String variable(DiagramNode2 p, String name) {
        switch (name == null ? "" : name) {
            case "dir": return p.dir;
            case "hierBranch": return p.hierBranch;
            case "orgChart": return p.orgChart;
            case "chMax": return p.chMax;
            case "chPref": return p.chPref;
            case "bulletEnabled": return p.bulletEnabled;
            case "animLvl": return p.animLvl;
            case "animOne": return p.animOne;
            case "resizeHandles": return p.resizeHandles;
            default: return null;
        }
    }

    /** The text body of a drawn shape when it holds paragraphs, else null. */
    public static Element findTextElement(Element txBody) {
        return txBody.element("p") != null ? txBody : null;
    }
}
