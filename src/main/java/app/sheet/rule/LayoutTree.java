package app.sheet.rule;

import app.core.model.FormulaValue;
import app.sheet.rule.format.StyleItem;
import app.view.page.DocPage;

import emo.doors.DrawObject;

import java.util.Vector;

/**
 * List operations behind RuleList: adding a rule and marking the rules a change of cells
 * touches.
 */
class LayoutTree {
    private LayoutTree() {
    }

    /**
     * A rule already in rules with the same blocks and the same conditions is taken out, as the
     * new rule replaces it. With append the new rule is added at the end.
     */
    static void addRule(Vector rules, EditorHost rule, DocPage sheet, boolean append) {
        for (int i = rules.size() - 1; i >= 0; i--) {
            EditorHost old = (EditorHost) rules.get(i);
            if (old != null && old != rule && old.sameRanges(rule.getRanges()) && sameItems(old, rule)) {
                old.delete(sheet.getBook());
                rules.remove(i);
            }
        }
        if (append) {
            rules.add(rule);
        }
    }

    private static boolean sameItems(EditorHost a, EditorHost b) {
        StyleItem[] x = a.getFormat().getItems();
        StyleItem[] y = b.getFormat().getItems();
        if (x.length != y.length) {
            return false;
        }
        for (int i = 0; i < x.length; i++) {
            if (x[i].getStyleId() != y[i].getStyleId() || !same(x[i].getFormula1(), y[i].getFormula1())
                    || !same(x[i].getFormula2(), y[i].getFormula2())) {
                return false;
            }
        }
        return true;
    }

    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * The cells of rows x cols at (row, col) change: the conditions of the rules covering any of
     * them drop their last results, so they are evaluated again.
     */
    static void shiftRules(Vector rules, DocPage sheet, int row, int col, int rows, int cols) {
        int endRow = row + rows - 1;
        int endCol = col + cols - 1;
        for (Object o : rules) {
            EditorHost rule = (EditorHost) o;
            if (rule == null) {
                continue;
            }
            for (DrawObject r : rule.getRanges()) {
                if (r.intersects(row, col, endRow, endCol)) {
                    for (StyleItem item : rule.getFormat().getItems()) {
                        if (item.getFormula1() instanceof FormulaValue) {
                            ((FormulaValue) item.getFormula1()).setValue(null);
                        }
                        if (item.getFormula2() instanceof FormulaValue) {
                            ((FormulaValue) item.getFormula2()).setValue(null);
                        }
                    }
                    break;
                }
            }
        }
    }
}
