package app.sheet.core.render;

import app.core.model.ApplicationHost;
import app.sheet.rule.formula.FormulaEvaluator;
import app.view.page.DocPage;

/**
 * Keeps what the views of a book show in step with its cells.
 */
public class RenderUtil {
    private RenderUtil() {
    }

    /**
     * Computes every formula of the book again and repaints its views.
     */
    public static void refreshBook(ApplicationHost host) {
        DocPage[] sheets = new DocPage[host.getSheetCount()];
        for (int i = 0; i < sheets.length; i++) {
            sheets[i] = host.getSheet(i);
        }
        FormulaEvaluator.refresh(sheets);
        host.refreshView();
    }

    /**
     * The cell (row, col) of sheet sheetIndex of book changed: the book's formulas, those of its
     * other sheets that read it too, are computed again and its views repainted.
     */
    public static void refreshCell(ApplicationHost book, int sheetIndex, int row, int col) {
        refreshBook(book);
    }

    /** Gives up what drawing keeps for reuse: the shared fonts. */
    public static void releaseResources() {
        emo.commonkit.font.FontUtil.releaseFonts();
    }
}
