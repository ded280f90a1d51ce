/*
 * Undoable edit that reverses and replays a move of a cell block, or of a whole sheet, from one
 * saved RangeMoveInfo. Undo and redo each go on only if the UndoEdit base agrees. Each then fires
 * event 20 through event manager 0 and picks SheetRangeMover.moveBetweenSheets arguments by the
 * context's type string. Undo takes the block from its new place back to the old one, then updates
 * and refreshes the view. Redo takes it forward and updates only when needsUpdate agrees.
 */
package app.sheet.rule;

import app.core.model.ApplicationHost;

import app.core.model.RangeMoveInfo;

import emo.doors.DrawObject;
import emo.doors.table.UndoEdit;

public class MoveRangeAction extends UndoEdit{
    /**
     * Host whose event manager 0 receives the move events and within which SheetRangeMover moves
     * cells.
     */
    private ApplicationHost sheet;
    private RangeMoveInfo context;
    
    public MoveRangeAction(ApplicationHost book, RangeMoveInfo context) {
        super();
        this.sheet = book;
        this.context = context;
    }

    @Override
    public boolean undo() {
        if(!super.undo()) {
            return false;
        }
        // The static flag is raised only across the move call below and lowered before
        // updateAfterUndo and refreshView run.
        SheetRangeMover.moving = true;
        sheet.getEventManager(0).fireEvent(20, context.getEventData(), null);
        String type = context.getType();
        // A type matching neither string moves nothing, but the event and the update steps still
        // run.
        if(type.equals("移动范围")) {
            int newSheet = context.getSheetIndex();
            int newSheet2 = context.getOtherSheetIndex();
            DrawObject oldItem = context.getOldRange();
            DrawObject newItem = context.getNewRange();
            int oldRow = oldItem.getStartRow();
            int oldCol = oldItem.getStartColumn();
            int oldLastRow = oldItem.getEndRow();
            int oldLastCol = oldItem.getEndColumn();
            // seltCol holds the old block's row count and seltRow its column count: rows 2 to 4
            // and columns 1 to 5 give seltCol 3 and seltRow 5.
            int seltCol = oldLastRow - oldRow + 1;
            int seltRow = oldLastCol - oldCol + 1;
            int newRow = newItem.getStartRow();
            int newCol = newItem.getStartColumn();
            // An other-sheet index of -1, or one equal to the sheet index, means the move stayed
            // on one sheet, so that sheet is passed twice.
            if(newSheet2 != -1 && newSheet != newSheet2) {
                SheetRangeMover.moveBetweenSheets(sheet, newSheet, newSheet2, newRow, newCol, seltCol, seltRow, oldRow, oldCol);
            } else {
                SheetRangeMover.moveBetweenSheets(sheet, newSheet, newSheet, newRow, newCol, seltCol, seltRow, oldRow, oldCol);
            }
        } else if(type.equals("移动电子表格文档")){
            int newSheet = context.getSheetIndex();
            // 1048576 by 16384 is RangeUtils.MAX_ROW+1 by MAX_COLUMN+1, so the whole sheet from
            // cell 0,0 is taken.
            SheetRangeMover.moveBetweenSheets(sheet, newSheet, newSheet, 0, 0, 1048576, 16384, 0, 0);
        }
        SheetRangeMover.moving = false;
        SheetRangeMover.updateAfterUndo(sheet, context);
        SheetRangeMover.refreshView(sheet);
        return true;
    }

    @Override
    public boolean redo() {
        if(!super.redo()) {
            return false;
        }
        // Unlike undo, redo passes the context itself as the third event argument.
        sheet.getEventManager(0).fireEvent(20, context.getEventData(), context);
        String type = context.getType();
        if(type.equals("移动范围")) {
            int newSheet = context.getSheetIndex();
            int newSheet2 = context.getOtherSheetIndex();
            DrawObject oldItem = context.getOldRange();
            DrawObject newItem = context.getNewRange();
            int newRow = newItem.getStartRow();
            int newCol = newItem.getStartColumn();
            int newLastRow = newItem.getEndRow();
            int newLastCol = newItem.getEndColumn();
            int seltCol = newLastRow - newRow + 1;
            int seltRow = newLastCol - newCol + 1;
            int oldRow = oldItem.getStartRow();
            int oldCol = oldItem.getStartColumn();
            if(newSheet2 != -1 && newSheet != newSheet2) {
                // This mirrors undo: the two sheet indexes and the two start cells trade places,
                // and the size is read from the new block.
                SheetRangeMover.moveBetweenSheets(sheet, newSheet2, newSheet, oldRow, oldCol, seltCol, seltRow, newRow, newCol);
            } else {
                SheetRangeMover.moveBetweenSheets(sheet, newSheet, newSheet, oldRow, oldCol, seltCol, seltRow, newRow, newCol);
            }
        } else if(type.equals("移动电子表格文档")){
            int newSheet2 = context.getOtherSheetIndex();
            // The whole-sheet case here uses the other sheet index, where undo uses the sheet
            // index.
            SheetRangeMover.moveBetweenSheets(sheet, newSheet2, newSheet2, 0, 0, 1048576, 16384, 0, 0);
        }
        if(SheetRangeMover.needsUpdate(context, sheet)) {
            SheetRangeMover.updateAfterRedo(sheet, context);
        }
        return true;
    }
    
    @Override
    public void die() {
        super.die();
        // undo and redo read context without a null test, so neither may run after die.
        this.context = null;
    }

}
