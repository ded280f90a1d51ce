package app.sheet.calc.formula;

import app.core.model.FormulaValue;
import app.view.page.DocPage;

/**
 * Writes a formula as the user typed it, with its leading '='.
 */
public class FormulaPrinter {
    private FormulaPrinter() {
    }

    /**
     * row and col are the cell the text is shown for; A1 text reads the same from every cell.
     */
    public static String print(FormulaValue formula, DocPage sheet, int row, int col) {
        return "=" + formula.getText();
    }
}
