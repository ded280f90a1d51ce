package app.layout.region.transfer;

import app.core.model.ApplicationHost;
import app.core.model.FormulaValue;
import app.format.CellFormat;
import app.sheet.calc.formula.PathShifter;
import app.sheet.core.render.RenderUtil;
import app.view.page.DocPage;

/**
 * Copies a block of cells from the active sheet of one book to the active sheet of another (or
 * the same) book: values and formats, formulas with their relative references moved by the
 * distance copied. Rows and columns are 0-based.
 */
public class RangeCopier {

    private RangeCopier() {
    }

    public static void copy(int fromRow, int fromColumn, int rows, int columns, int toRow, int toColumn,
            ApplicationHost fromBook, ApplicationHost toBook) {
        DocPage source = fromBook.getActiveSheet();
        DocPage target = toBook.getActiveSheet();
        // Whole rows and columns are copied only as far as the source sheet is in use (and 256
        // columns past the block's start).
        int lastRow = Math.min(rows, Math.max(0, source.getRowCount() - fromRow));
        int width = Math.min(columns, 256);
        for (int r = 0; r < lastRow; r++) {
            width = Math.max(width, Math.min(columns, source.getLastColumn(fromRow + r) - fromColumn));
        }
        Object[][] values = new Object[lastRow][width];
        CellFormat[][] formats = new CellFormat[lastRow][width];
        for (int r = 0; r < lastRow; r++) {
            for (int c = 0; c < width; c++) {
                values[r][c] = source.getCellValue(fromRow + r, fromColumn + c);
                formats[r][c] = source.getCellFormat(fromRow + r, fromColumn + c);
            }
        }
        for (int r = 0; r < lastRow; r++) {
            for (int c = 0; c < width; c++) {
                Object v = values[r][c];
                if (v instanceof FormulaValue) {
                    v = PathShifter.shift((FormulaValue) v, toRow - fromRow, toColumn - fromColumn);
                }
                target.setCellValue(toRow + r, toColumn + c, v);
                target.setCellFormat(toRow + r, toColumn + c,
                        formats[r][c] == null ? null : (CellFormat) formats[r][c].clone());
            }
        }
        RenderUtil.refreshBook(toBook);
    }
}
