package app.sheet.rule;

import app.core.model.ApplicationHost;
import app.core.model.FormulaValue;
import app.core.model.RangeMoveInfo;
import app.layout.region.RegionOps;
import app.sheet.calc.formula.PathShifter;
import app.sheet.core.render.RenderUtil;
import app.view.page.DocPage;

import emo.doors.DrawObject;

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
        moveBetweenSheets(book, fromSheet, toSheet, block.getStartRow(), block.getStartColumn(),
                block.getRowCount(), block.getColumnCount(), toRow, toCol);
        updateAfterRedo(book, info);
        refreshView(book);
        book.setModified(true);
        return new MoveRangeAction(book, info);
    }

    /**
     * Moves rows x cols at (fromRow, fromCol) of the active sheet to (toRow, toCol).
     */
    static void moveWithinSheet(ApplicationHost book, int fromRow, int fromCol, int rows, int cols, int toRow, int toCol) {
        DocPage sheet = book.getActiveSheet();
        moveBlock(sheet, sheet, fromRow, fromCol, rows, cols, toRow, toCol);
    }

    static void moveBetweenSheets(ApplicationHost book, int fromSheet, int toSheet, int fromRow, int fromCol, int rows, int cols, int toRow, int toCol) {
        moveBlock(book.getSheet(fromSheet), book.getSheet(toSheet), fromRow, fromCol, rows, cols, toRow, toCol);
    }

    /**
     * The cells move with their values and formats; the validation ranges over them move along,
     * a range partly inside the block being split. Within a sheet the book's formulas that read
     * the block's cells (the moved ones among them) read them where they went; then the book is
     * calculated again.
     */
    private static void moveBlock(DocPage source, DocPage target, int fromRow, int fromCol, int rows, int cols, int toRow, int toCol) {
        source.moveBlock(target, fromRow, fromCol, rows, cols, toRow, toCol);
        RegionOps.splitItems(source, target, fromRow, fromCol, toRow, toCol, rows, cols);
        ApplicationHost book = source.getHost();
        for (int i = 0; source == target && i < book.getSheetCount(); i++) {
            DocPage sheet = book.getSheet(i);
            for (long key : sheet.getFormulaCells()) {
                int row = (int) (key >> 16);
                int col = (int) (key & 0xFFFF);
                String text = ((FormulaValue) sheet.getCellValue(row, col)).getText();
                String moved = PathShifter.moveReferences(text, sheet, source, fromRow, fromCol, fromRow + rows - 1,
                        fromCol + cols - 1, toRow - fromRow, toCol - fromCol);
                if (!moved.equals(text)) {
                    sheet.storeCellValue(row, col, new FormulaValue(moved), 1);
                }
            }
        }
        RenderUtil.refreshBook(book);
    }

    /**
     * A block move changes the selection; a whole-sheet move does not.
     */
    static boolean needsUpdate(RangeMoveInfo info, ApplicationHost book) {
        return MOVE_RANGE.equals(info.getType());
    }

    /**
     * After an undo the block is selected where it came from.
     */
    static void updateAfterUndo(ApplicationHost book, RangeMoveInfo info) {
        if (MOVE_RANGE.equals(info.getType())) {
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
