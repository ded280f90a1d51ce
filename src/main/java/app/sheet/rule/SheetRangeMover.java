package app.sheet.rule;

import app.core.model.ApplicationHost;
import app.core.model.FormulaValue;
import app.core.model.RangeMoveInfo;
import app.format.CellFormat;
import app.layout.region.RegionOps;
import app.sheet.calc.formula.PathShifter;
import app.sheet.core.render.RenderUtil;
import app.view.page.DocPage;

import emo.doors.DrawObject;

import java.util.List;
import java.util.Vector;

/**
 * Moves blocks of cells within a book and records the moves for undo.
 */
public class SheetRangeMover {
    /** Type of a block move. */
    public static final String MOVE_RANGE = "移动范围";
    /** Type of a whole-sheet move. */
    public static final String MOVE_SHEET = "移动电子表格文档";
    /** Book event fired around each move. */
    public static final int MOVE_EVENT = 20;

    /**
     * Set while a move is replayed by undo, so listeners can tell it from a new move.
     */
    public static boolean moving;

    private SheetRangeMover() {
    }

    /**
     * Moves block of sheet fromSheet so that its top-left cell lands at (toRow, toCol) of sheet
     * toSheet, selects it there and returns the undo edit.
     */
    public static MoveRangeAction moveRange(ApplicationHost book, int fromSheet, int toSheet, DrawObject block, int toRow, int toCol) {
        DrawObject newRange = new DrawObject(toRow, toCol, toRow + block.getRowCount() - 1, toCol + block.getColumnCount() - 1);
        RangeMoveInfo info = new RangeMoveInfo(MOVE_RANGE, toSheet, fromSheet == toSheet ? -1 : fromSheet,
                (DrawObject) block.clone(), newRange, block);
        book.getEventManager(0).fireEvent(MOVE_EVENT, info.getEventData(), info);
        info.getBefore().addAll(moveBetweenSheets(book, fromSheet, toSheet, block.getStartRow(), block.getStartColumn(),
                block.getRowCount(), block.getColumnCount(), toRow, toCol));
        updateAfterRedo(book, info);
        refreshView(book);
        book.setModified(true);
        return new MoveRangeAction(book, info);
    }

    static List<Object[]> moveBetweenSheets(ApplicationHost book, int fromSheet, int toSheet, int fromRow, int fromCol, int rows, int cols, int toRow, int toCol) {
        return moveBlock(book.getSheet(fromSheet), book.getSheet(toSheet), fromRow, fromCol, rows, cols, toRow, toCol);
    }

    /**
     * The cells move with their values and formats; the validation ranges over them move along,
     * a range partly inside the block being split. The book's formulas that read the block's
     * cells (the moved ones among them) read them where they went, the moved ones their own
     * sheet's other cells, keeping their values, unless an undo replays the move; then the book
     * is calculated again. Returns the cells the move replaced or rewrote as they were, each
     * {sheet, row, column, value, format}.
     */
    private static List<Object[]> moveBlock(DocPage source, DocPage target, int fromRow, int fromCol, int rows, int cols, int toRow, int toCol) {
        List<Object[]> before = target.saveCells(toRow, toRow + rows - 1, toCol, toCol + cols - 1);
        source.moveBlock(target, fromRow, fromCol, rows, cols, toRow, toCol);
        RegionOps.splitItems(source, target, fromRow, fromCol, toRow, toCol, rows, cols);
        ApplicationHost book = source.getHost();
        for (int i = 0; !moving && i < book.getSheetCount(); i++) {
            DocPage sheet = book.getSheet(i);
            for (long key : sheet.getFormulaCells()) {
                int row = (int) (key >> 16);
                int col = (int) (key & 0xFFFF);
                FormulaValue formula = (FormulaValue) sheet.getCellValue(row, col);
                boolean inBlock = sheet == target && row >= toRow && row < toRow + rows && col >= toCol && col < toCol + cols;
                String moved = PathShifter.moveReferences(formula.getText(), inBlock ? source : sheet, sheet, source, target,
                        fromRow, fromCol, fromRow + rows - 1, fromCol + cols - 1, toRow - fromRow, toCol - fromCol);
                if (!moved.equals(formula.getText())) {
                    before.add(new Object[]{inBlock ? source : sheet, inBlock ? row - toRow + fromRow : row,
                            inBlock ? col - toCol + fromCol : col, formula, sheet.getCellFormat(row, col)});
                    FormulaValue rewritten = (FormulaValue) formula.clone();
                    rewritten.setText(moved);
                    sheet.storeCellValue(row, col, rewritten, 1);
                }
            }
        }
        RenderUtil.refreshBook(book);
        return before;
    }

    /**
     * A block move changes the selection; a whole-sheet move does not.
     */
    static boolean needsUpdate(RangeMoveInfo info, ApplicationHost book) {
        return MOVE_RANGE.equals(info.getType());
    }

    /**
     * After an undo the cells the move replaced and the formulas it rewrote are as they were, and
     * the block is selected where it came from.
     */
    static void updateAfterUndo(ApplicationHost book, RangeMoveInfo info) {
        if (MOVE_RANGE.equals(info.getType())) {
            for (Object[] cell : info.getBefore()) {
                DocPage sheet = (DocPage) cell[0];
                sheet.storeCellValue((Integer) cell[1], (Integer) cell[2], cell[3], 1);
                sheet.setCellFormat((Integer) cell[1], (Integer) cell[2], (CellFormat) cell[4]);
            }
            RenderUtil.refreshBook(book);
            int source = info.getOtherSheetIndex() == -1 ? info.getSheetIndex() : info.getOtherSheetIndex();
            select(book, source, info.getOldRange());
        }
    }

    /**
     * After a move or a redo the block is selected where it went.
     */
    static void updateAfterRedo(ApplicationHost book, RangeMoveInfo info) {
        select(book, info.getSheetIndex(), info.getNewRange());
    }

    private static void select(ApplicationHost book, int sheetIndex, DrawObject range) {
        book.setActiveSheet(sheetIndex);
        Vector selections = book.getSelections();
        selections.clear();
        selections.add(range.clone());
        book.getActiveSheet().setActiveCell(range.getStartRow(), range.getStartColumn());
    }

    static void refreshView(ApplicationHost book) {
        book.refreshView();
    }
}
