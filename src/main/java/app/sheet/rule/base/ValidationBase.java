package app.sheet.rule.base;

import app.core.model.FormulaValue;
import app.sheet.calc.formula.PathShifter;
import app.sheet.rule.CellRange;
import app.sheet.rule.ValidationRule;
import app.sheet.rule.formula.FormulaEvaluator;
import app.view.page.DocPage;

import java.util.Vector;

/**
 * Finding the validation rule of a cell. A rule's formulas are written for the top-left cell of
 * its range; findRule keeps that cell in baseRow and baseColumn so the formulas can be moved to
 * the cell being checked.
 */
public class ValidationBase {
    protected static int baseRow;
    protected static int baseColumn;

    protected ValidationBase() {
    }

    /**
     * The rule of the validation range holding (row, col), or null. The last range added wins
     * where ranges overlap. With anchorOnly, only a range whose top-left cell is (row, col)
     * counts.
     */
    public static ValidationRule findRule(DocPage sheet, int row, int col, boolean anchorOnly) {
        Vector ranges = sheet.getValidationRanges();
        if (ranges == null) {
            return null;
        }
        for (int i = ranges.size() - 1; i >= 0; i--) {
            CellRange range = (CellRange) ranges.get(i);
            if (range == null || !range.contains(row, col)) {
                continue;
            }
            if (anchorOnly && (range.getStartRow() != row || range.getStartColumn() != col)) {
                continue;
            }
            baseRow = range.getStartRow();
            baseColumn = range.getStartColumn();
            return range.getRule();
        }
        return null;
    }

    /**
     * The formula written for (baseRow, baseCol) moved by rows and cols, evaluated on sheet at
     * its new place. Its text (toString) is the result.
     */
    protected static Object offsetFormula(DocPage sheet, FormulaValue formula, int baseRow, int baseCol, int rows, int cols) {
        FormulaValue moved = PathShifter.shift(formula, rows, cols);
        FormulaEvaluator.evaluate(sheet, moved, baseRow + rows, baseCol + cols, baseRow + rows, baseCol + cols);
        return moved;
    }
}
