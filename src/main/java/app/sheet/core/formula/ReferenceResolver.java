package app.sheet.core.formula;

import app.core.model.FormulaValue;
import app.data.AreaRef;
import app.editor.ReferenceParser;
import app.view.page.DocPage;

/**
 * Reads a formula that is a plain reference ("=$A$1:$A$5", "=Sheet2!B1:B9") as the area it names.
 */
public class ReferenceResolver {
    private ReferenceResolver() {
    }

    /**
     * The area, or null when the formula is no reference. row and col are the cell it is read
     * for.
     */
    public static AreaRef resolve(FormulaValue formula, DocPage sheet, int row, int col) {
        return ReferenceParser.parse(formula.getText(), sheet == null ? null : sheet.getHost(), row, col);
    }
}
