/*
 * Static helpers that keep a page's list of validation CellRanges in step with cell edits. Overlap
 * cutting maps each range to a java.awt.Rectangle with x as column and y as row, then uses
 * SwingUtilities.computeDifference. Each leftover piece becomes a new CellRange whose rule is a
 * clone with formula limits shifted by the piece's distance from the old top-left; the cut range's
 * rule is released from the page store. The row and column delete and insert helpers move or
 * resize CellRanges in place and return a new Vector without writing it back to the page. They
 * return null when the page has no list.
 */
package app.sheet.rule;

import app.sheet.rule.RangeEditHelper.RangeSnapshotUndo;

import app.view.page.DocPage;
import app.core.model.FormulaValue;
import app.sheet.calc.formula.PathShifter;

import emo.doors.table.UndoEdit;

import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class RangeUtils {
    public static final int MIN_ROW = 0;
    public static final int MIN_COLUMN = 0;
    /**
     * These are the last zero-based row and column indexes. The insert shifts leave a range
     * unmoved when it would pass them.
     */
    public static final int MAX_ROW = 1048575;
    public static final int MAX_COLUMN = 16383;
 
    private RangeUtils() {
    }
 

    /**
     * 往ranges插入一个CellRange对象
     */
    public static Vector insertRange(Vector ranges, DocPage item,CellRange range) {
        // Every stored range is first cut against the new range's rectangle, so none overlaps the
        // range appended after the loop; the same Vector is returned.
        int i;
        CellRange r;
        int size = ranges.size();
        if (size == 0) {
            ranges.addElement(range);
            return ranges;
        }
        int row = range.getRow();
        int column = range.getColumn();
        int rowCount = range.getRowCount();
        int columnCount = range.getColumnCount();
        // Walking from the end keeps this correct while clipRange removes the current entry and
        // appends pieces: the entries that shift down were already visited, and appended pieces
        // are never revisited.
        for (i = size - 1; i >= 0; i--) {
            r = (CellRange) ranges.elementAt(i);
            clipRange(ranges, item, r, row, column, rowCount, columnCount);
        }
        ranges.addElement(range);
        return ranges;
    }

    /**
     * Cuts the block out of every stored range as insertRange does, without adding anything; an
     * empty list comes back untouched.
     */
    public static Vector removeRange(Vector ranges, DocPage item,int row,int column,int rowCount,int columnCount){
        int size = ranges.size();
        if(size == 0)
         return ranges;
        CellRange range = null;
        for(int i = size-1;i>=0;i--){
            range = (CellRange)(ranges.elementAt(i));
            clipRange(ranges, item, range, row, column, rowCount, columnCount);
        }
     return ranges;
    }

    /**
     * Cuts the block out of the page's own validation Vector and returns the snapshot undo. It
     * returns null when the list is empty, when nothing changed, or when some range wholly
     * contains the block.
     */
    public static UndoEdit subtractRange(int row,int column,int rowCount,int columnCount,DocPage item){
    	Vector ranges = item.getValidationRanges();
        if(ranges == null || ranges.size() == 0)
            return null;
        
        // The snapshot is made before the loop alters the list and is dropped at the end if
        // nothing changed.
        RangeSnapshotUndo undo = new RangeSnapshotUndo(item, ranges, 0);
        
        boolean isChanged = false;
        int k = ranges.size();
        // Iterating from the end means pieces added to the tail are not visited again.
        while(k-- > 0){
            CellRange r = (CellRange)ranges.get(k);
            int cellRow = r.getRow();
            int cellColum = r.getColumn();
            int cellRowCount = r.getRowCount();
            int cellColumnCount = r.getColumnCount();
            Rectangle deleteArea = new Rectangle(column,row,columnCount,rowCount);
            Rectangle area = new Rectangle(cellColum,cellRow,cellColumnCount,cellRowCount);
            // A range holding the whole block ends the method at once with null and no undo.
            if(area.contains(deleteArea)){
            	return null;
            }
            Rectangle[] array = SwingUtilities.computeDifference(area, deleteArea);
            
            int i = array.length;
            // computeDifference gives no rectangles both when the areas do not meet and when the
            // block covers the range, so the contains test tells these apart; a disjoint range is
            // left alone.
            if(i == 0){
                if(deleteArea.contains(area)){
                    // When the covered range shares the block's top-left cell, a 1x1 range with a
                    // copy of its rule stays at that cell.
                    if(cellRow == row && cellColum == column){
                        ValidationRule ruleCopy = offsetRule((ValidationRule)r.getRule().clone(), row - cellRow, column-cellColum);
                        CellRange piece = new CellRange(row,column,1,1,ruleCopy);
                        ranges.add(piece);
                    }
                    ranges.remove(r);
                    r.releaseRule(item.getStore());
                    isChanged = true;
                }
            }else{
                isChanged = true;
                // Worked case: a range at row 0, column 0, ten rows by one column, minus rows 3 to
                // 4 leaves pieces for rows 0 to 2 and rows 5 to 9. The second piece's rule is
                // shifted by 5 rows.
                for(int j = 0; j < i; j++){
                    Rectangle rect = array[j];
                    ValidationRule ruleCopy = offsetRule((ValidationRule)r.getRule().clone(), rect.y - cellRow, rect.x-cellColum);
                    ranges.add(new CellRange(rect.y,rect.x,rect.height,rect.width,ruleCopy));
                }
                // If the range held the block's top-left cell, a 1x1 range with the rule shifted
                // to that cell is added too, so in the worked case row 3 keeps a rule.
                if(area.contains(column,row)){
                    ValidationRule ruleCopy = offsetRule((ValidationRule)r.getRule().clone(), row - cellRow , column-cellColum);
                    CellRange piece = new CellRange(row,column,1,1,ruleCopy);
                    ranges.add(piece);
                }
                ranges.remove(r);
                r.releaseRule(item.getStore());
            }
        }
       item.setValidationRanges(ranges);
       if(!isChanged)
           undo = null;
      return undo;
    }

    /**
     * Cuts the block out of one range. Any leftover pieces replace it, with rule copies shifted to
     * their own top-left; a fully covered range is removed; a disjoint one stays. A replaced or
     * removed range's rule is released from the page store.
     */
    private static void clipRange(Vector ranges, DocPage item,CellRange range, int row, int column, int rowCount, int columnCount){
        int initRow = range.getRow();
        int initColumn = range.getColumn();
        int rangeRowCount = range.getRowCount();
        int rangeColCount = range.getColumnCount();
        Rectangle rect = new Rectangle(initColumn,initRow,rangeColCount,rangeRowCount);
        Rectangle block = new Rectangle(column,row,columnCount,rowCount);
        Rectangle[] parts = SwingUtilities.computeDifference(rect,block);
        int i=parts.length;
        if(i != 0){
            ranges.remove(range);
           for(int j = 0; j < i; j++){
                Rectangle part = parts[j];
                ValidationRule ruleCopy = offsetRule((ValidationRule)range.getRule().clone(), part.y - initRow, part.x-initColumn);
                CellRange piece = new CellRange(part.y,part.x,part.height,part.width,ruleCopy);
                ranges.add(piece);
            }
            range.releaseRule(item.getStore());
        }else{
            if(block.contains(rect)){
                ranges.remove(range);
                range.releaseRule(item.getStore());
            }
        }
    }

    /**
     * Returns a clone whose FormulaValue limits are shifted by the given rows and columns; plain
     * limit values are kept, and setters are called only on the clone.
     */
    public static ValidationRule offsetRule(ValidationRule rule,int initRow,int initColumn){
        Object min = rule.getMinimum();
        Object max = rule.getMaximum();
        ValidationRule copy = (ValidationRule)rule.clone();
        if(min != null && min instanceof FormulaValue){
            copy.setMinimum((PathShifter.shift((FormulaValue)min,initRow, initColumn)));
        }
        if(max != null && max instanceof FormulaValue) {
            copy.setMaximum((PathShifter.shift((FormulaValue)max,initRow, initColumn)));
        }
        return copy;
    }



    /**
     * Moves the formula limits of the rule itself by rows and columns and returns it.
     */
    public static ValidationRule shiftRule(ValidationRule rule, int rows, int columns) {
        if (rule.getMinimum() instanceof FormulaValue) {
            rule.setMinimum(PathShifter.shift((FormulaValue) rule.getMinimum(), rows, columns));
        }
        if (rule.getMaximum() instanceof FormulaValue) {
            rule.setMaximum(PathShifter.shift((FormulaValue) rule.getMaximum(), rows, columns));
        }
        return rule;
    }

    /**
     * Copies all of sourceBytes into destBytes from initOff and returns the next free offset:
     * initOff 4 with three source bytes fills 4 to 6 and returns 7.
     */
    static int copyBytes(int initOff, byte[] sourceBytes, byte[] destBytes){
        System.arraycopy(sourceBytes,0,destBytes,initOff,sourceBytes.length);
        initOff += sourceBytes.length;
        return initOff;
    }
    
    /**
     * Applies the deletion of deleteCount columns from leftTop to the range in place; initRow and
     * finalRow hold columns here. Returns null when the whole range is deleted.
     */
    private static CellRange clipRangeLeft(int leftTop, int deleteCount, CellRange aCellRange){
    	// right is the last deleted column: deleting 2 columns from column 3 gives right 4.
    	int right = leftTop + deleteCount - 1;
    	int initRow = aCellRange.getColumn();
    	int finalRow = aCellRange.getEndColumn();
        int rowCount = finalRow - initRow + 1;
        
        // The range begins at or after the deleted columns and runs past them. If it lies wholly
        // to the right, it moves left by deleteCount. If it starts inside, it keeps only its part
        // after right, placed at leftTop, so columns 4 to 8 become 3 to 6.
        if(initRow >= leftTop && finalRow > right) {
        	if(initRow > right) {
        		aCellRange.setColumn(initRow - deleteCount);
        	}else{
        		int remaining = finalRow - right;
        		aCellRange.setColumn(leftTop);
        		aCellRange.setColumnCount(remaining);
        	}
        	return aCellRange;
        }else if(initRow >= leftTop && finalRow <= right){//清除整条向左的范围
        	return null;
        }else if(initRow < leftTop && finalRow >= right){
        	aCellRange.setColumnCount(rowCount - deleteCount);
        	return aCellRange;
        }else if(initRow < leftTop && finalRow < right && finalRow >= leftTop){
        	aCellRange.setColumnCount(leftTop - initRow);
        	return aCellRange;
        }else{
        	return aCellRange;
        }
    }
    
    /**
     * Row form of clipRangeLeft with the same cases: it returns null for a range inside the
     * deleted rows, else the same object after moving or shrinking it.
     */
    private static CellRange clipRangeTop(int leftTop, int deleteCount, CellRange aCellRange){
    	int right = leftTop + deleteCount - 1;
    	int initRow = aCellRange.getRow();
    	int finalRow = aCellRange.getEndRow();
        int rowCount = finalRow - initRow + 1;
        
        if(initRow >= leftTop && finalRow > right) {
        	if(initRow > right) {
        		aCellRange.setRow(initRow - deleteCount);
        	}else{
        		int remaining = finalRow - right;
        		aCellRange.setRow(leftTop);
        		aCellRange.setRowCount(remaining);
        	}
        	return aCellRange;
        }else if(initRow >= leftTop && finalRow <= right){//清除整条向上的范围
        	return null;
        }else if(initRow < leftTop && finalRow >= right){
        	aCellRange.setRowCount(rowCount - deleteCount);
        	return aCellRange;
        }else if(initRow < leftTop && finalRow < right && finalRow >= leftTop){
        	aCellRange.setRowCount(leftTop - initRow);
        	return aCellRange;
        }else{
        	return aCellRange;
        }
    }
    
    /**
     * Clips every stored range for the deleted columns and collects the survivors in a new Vector,
     * in reverse of stored order; null entries are skipped and the page list is not replaced here.
     */
    public static Vector deleteColumns(DocPage item, int fromColumn, int columns){
        Vector newRanges = new Vector();
        CellRange cellRange = null;
        Vector existedRanges = item.getValidationRanges();
        if(existedRanges == null)
            return null;
        CellRange clippedRange = null;
        for(int i = existedRanges.size()-1;i>=0;i--){
        	cellRange = (CellRange)existedRanges.elementAt(i);
            if(cellRange == null){
            	continue;
            }
            clippedRange = clipRangeLeft(fromColumn, columns, cellRange);
            if(clippedRange != null){
            	newRanges.add(clippedRange);
            }
        }
        return newRanges;
    }
    
    /**
     * Row version of deleteColumns, with the same reverse order and null handling.
     */
    public static Vector deleteRows(DocPage item, int fromRow, int rows){
        Vector newRanges = new Vector();
        CellRange cellRange = null;
        Vector existedRanges = item.getValidationRanges();
        if(existedRanges == null)
            return null;
        CellRange clippedRange = null;
        for(int i = existedRanges.size()-1;i>=0;i--){
            cellRange = (CellRange)existedRanges.elementAt(i);
            if(cellRange == null){
                continue;
            }
            clippedRange = clipRangeTop(fromRow, rows, cellRange);
            
            if(clippedRange != null){
                newRanges.add(clippedRange);
            }
        }
        return newRanges;
    }
    
    /**
     * Only ranges whose columns lie wholly inside fromColumn to lastColumn are clipped, along rows
     * by the deleted rows; every other range is kept as it is.
     */
    public static Vector deleteColumnRange(DocPage item,int fromRow, int fromColumn, int rows,int columns){
      Vector newRanges = new Vector();
      CellRange cellRange = null;
      int lastColumn = fromColumn + columns - 1;
      Vector existedRanges = item.getValidationRanges();
      if(existedRanges == null)
          return null;
      for(int i = existedRanges.size()-1;i>=0;i--){
          cellRange = (CellRange)existedRanges.elementAt(i);
          if(cellRange == null){
              continue;
          }
          if(cellRange.getColumn() >= fromColumn && cellRange.getEndColumn() <= lastColumn){
              CellRange clipRange = clipRangeTop(fromRow, rows, cellRange);
              if(clipRange != null){
                  newRanges.add(clipRange);
              }
          }else{
              newRanges.add(cellRange);
          }
      }
     return newRanges;
    }
    
    /**
     * Mirror of deleteColumnRange: ranges whose rows lie wholly inside the row band are clipped
     * along columns, and others are kept.
     */
    public static Vector deleteRowRange(DocPage item,int fromRow, int fromColumn, int rows,int columns){
        Vector newRanges = new Vector();
        CellRange cellRange = null;
        int lastRow = fromRow + rows - 1;
        Vector existedRanges = item.getValidationRanges();
        if(existedRanges == null)
            return null;
        for(int i = existedRanges.size()-1;i>=0;i--){
            cellRange = (CellRange)existedRanges.elementAt(i);
            if(cellRange == null){
                continue;
            }
            if(cellRange.getRow() >= fromRow && cellRange.getEndRow() <= lastRow){
                CellRange clipRange = clipRangeLeft(fromColumn, columns, cellRange);
                if(clipRange != null){
                    newRanges.add(clipRange);
                }
            }else{
                newRanges.add(cellRange);
            }
        }
       return newRanges;
       }
    

    
    /**
     * Adjusts one range for columns inserted at fromColumn and never returns null. A range
     * starting at or after fromColumn moves right. One starting before it and ending at fromColumn
     * - 1 or later grows by columns, so columns 2 to 4 with 3 inserted at 5 become 2 to 7. A
     * change that would pass MAX_COLUMN leaves the range as it was.
     */
    private static CellRange shiftColumnRange(int fromColumn, int columns, CellRange aCellRange){
    	int initRow = aCellRange.getColumn();
    	int finalRow = aCellRange.getEndColumn();
        int rowCount = finalRow - initRow + 1;
        
        if(initRow >= fromColumn) {
        	// 超出最大列时保持不变
        	if((initRow + columns) > MAX_COLUMN || (finalRow + columns) > MAX_COLUMN) {
        		return aCellRange;
        	}else{
        		aCellRange.setColumn(initRow + columns);
        	}
        	return aCellRange;
        }else if(initRow < fromColumn && finalRow >= fromColumn - 1){
        	if((finalRow + columns) > MAX_COLUMN) {
        		return aCellRange;
        	}
        	aCellRange.setColumnCount(rowCount + columns);
        	return aCellRange;
        }else{
        	return aCellRange;
        }
    }
    
    
    /**
     * Row form of shiftColumnRange bounded by MAX_ROW; here only the end row is tested before a
     * range is moved.
     */
    private static CellRange shiftRowRange(int fromRow, int rows, CellRange aCellRange){
    	int initRow = aCellRange.getRow();
    	int finalRow = aCellRange.getEndRow();
        int rowCount = finalRow - initRow + 1;
        
        if(initRow >= fromRow) {
        	if((finalRow + rows) > MAX_ROW) {
        		return aCellRange;
        	}
        	aCellRange.setRow(initRow + rows);
        	aCellRange.setRowCount(rowCount);
        	return aCellRange;
        }else if(initRow < fromRow && finalRow >= fromRow - 1){
        	int maxLine = finalRow + rows;
        	if(maxLine > MAX_ROW) {
        		return aCellRange;
        	}
        	aCellRange.setRowCount(rowCount + rows);
        	return aCellRange;
        }else{
        	return aCellRange;
        }
    }
    
    /**
     * Applies shiftColumnRange to every stored range and returns them in a new Vector in reverse
     * order; since the shift never yields null, each non-null entry is kept.
     */
    public static Vector insertColumns(DocPage item,int fromColumn, int columns){
       Vector newRanges = new Vector();
       CellRange cellRange = null;
       Vector existedRanges = item.getValidationRanges();
       if(existedRanges == null)
           return null;
       CellRange shiftRange = null;
       for(int i = existedRanges.size()-1;i>=0;i--){
           cellRange = (CellRange)existedRanges.elementAt(i);
           if(cellRange == null){
              continue;
           }
           shiftRange = shiftColumnRange(fromColumn, columns, cellRange);
           if(shiftRange != null){
               newRanges.add(shiftRange);
           }
       }
       return newRanges;
    }
    
    /**
     * Only ranges whose rows lie wholly inside fromRow to lastRow are shifted for the inserted
     * columns; the rest are kept unchanged.
     */
    public static Vector insertColumnRange(DocPage item,int fromRow, int fromColumn, int rows,int columns){
       int lastRow = fromRow + rows - 1;
       Vector newRanges = new Vector();
       CellRange cellRange = null;
       Vector existedRanges = item.getValidationRanges();
       if(existedRanges == null)
           return null;
       CellRange shiftRange = null;
       for(int i = existedRanges.size()-1;i>=0;i--){
            cellRange = (CellRange)existedRanges.elementAt(i);
            if(cellRange == null){
               continue;
            }
            if(cellRange.getRow() >= fromRow && cellRange.getEndRow() <= lastRow){
               shiftRange = shiftColumnRange(fromColumn, columns, cellRange);
               if(shiftRange != null){
                   newRanges.add(shiftRange);
               }
            }else{
                newRanges.add(cellRange);
            }
       }
       return newRanges;
     }
    
    /**
     * Row version of insertColumns, returning null when the page has no list.
     */
    public static Vector insertRows(DocPage item,int fromRow, int rows){
       Vector newRanges = new Vector();
       CellRange cellRange = null;
       Vector existedRanges = item.getValidationRanges();
       if(existedRanges == null)
           return null;
       if(existedRanges != null){
           CellRange shiftRange = null;
             for(int i = existedRanges.size()-1;i>=0;i--){
                  cellRange = (CellRange)existedRanges.elementAt(i);
                  if(cellRange == null){
                      continue;
                  }
                  shiftRange = shiftRowRange(fromRow, rows, cellRange);
                  if(shiftRange != null){
                     newRanges.add(shiftRange);
                  }
               }
             return newRanges;
       }else{
             return newRanges;
        }
       }
    
    /**
     * Only ranges whose columns lie wholly inside fromColumn to fromColumn + columns - 1 are
     * shifted for the inserted rows.
     */
    public static Vector insertRowRange(DocPage item,int fromRow, int fromColumn, int rows,int columns){
       Vector newRanges = new Vector();
       CellRange cellRange = null;
       Vector existedRanges = item.getValidationRanges();
       if(existedRanges == null)
           return null;
       CellRange shiftRange = null;
       for(int i = existedRanges.size()-1;i>=0;i--){
           cellRange = (CellRange)existedRanges.elementAt(i);
           if(cellRange == null){
               continue;
           }
           if(cellRange.getColumn() >= fromColumn && cellRange.getEndColumn() <= fromColumn + columns - 1){
               shiftRange = shiftRowRange(fromRow, rows, cellRange);
               if(shiftRange != null){
                  newRanges.add(shiftRange);
               }
           }else{
             newRanges.add(cellRange);
           }
       }
      return newRanges;
     }

}
