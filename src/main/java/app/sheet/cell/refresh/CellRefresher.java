package app.sheet.cell.refresh;

import app.core.model.ApplicationHost;
import app.core.model.FormulaValue;
import app.sheet.rule.formula.FormulaEvaluator;
import app.view.page.DocPage;

/**
 * Brings the shown value of one cell up to date before it is read for the user.
 */
public class CellRefresher {
    private CellRefresher() {
    }

    /**
     * A formula cell is computed again; other cells hold their value already.
     */
    public static void refresh(ApplicationHost host, DocPage sheet, int row, int col) {
        Object v = sheet.getCellValue(row, col);
        if (v instanceof FormulaValue) {
            FormulaEvaluator.evaluate(sheet, (FormulaValue) v, row, col, row, col);
        }
    }
}
