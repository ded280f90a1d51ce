/*
 * Wraps a rectangle of cells in one table as a macro-facing collection. The rectangle is a
 * CellRange, and its TableBlock is used for every operation. Formatting getters and setters open a
 * TableEditor over the whole rectangle and call commit() after a change, while structural
 * operations call the TableBlock directly. item and getCount turn the rectangle into a 1-based,
 * row-by-row list of cells, and add and item hand back Cell objects whose parent is found by
 * getParentOfCell.
 */
package vba.word;

import core.text.attr.BorderData;
import engine.writer.model.CellRange;
import core.text.model.TableEditor;
import app.core.layout.table.TableBlock;

import app.core.layout.table.TableCell;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;

public class Cells extends OfficeBaseImpl{
	/**
	 * Rectangle this collection covers, with 0-based bounds used by every operation.
	 */
	private CellRange mCellRange;
	/**
	 * Table model taken from the range in the constructor.
	 */
	private TableBlock mTable;
	/**
	 * Owning Table wrapper given to each Cell that is created and used as the parent of Borders.
	 */
	private Table table;

	public Cells(Object application, Object parent, CellRange cellRange,Table table) {
		super(application, parent);
		this.mCellRange = cellRange;
		this.mTable = mCellRange.getTable();
		this.table=table;
	}
	
	/**
	 * 在表格的某一位置添加单元格，这个位置是在插入前单元格位置之前。 
	 * @param cell
	 * @return Cell
	 */
	public Cell add(Cell cell){
		checkIsNull();
		CellRange range=this.mCellRange;
		// When a cell is given, the insert happens at that cell's rectangle; with null it happens
		// at this collection's rectangle.
		if(cell!=null){
			range=cell.getCellRange();
		}
		TableBlock tableBlock = range.getTable();
		int col=range.getStartCol();
		int row=range.getStartRow();
		// The insert is passed 0 as its first argument and the full rectangle of the chosen range.
		CellRange cellrange = tableBlock.insertCell(0, row, col, range.getEndRow(), range.getEndCol());
		// A null result from the table model is turned into a NullPointerException, so callers
		// never receive a Cell without a range.
		if(cellrange==null){
			throw new NullPointerException();
		}
		Object parentOfCell=getParentOfCell();
		return new Cell(this.getApplication(), parentOfCell, cellrange,table);
	}
	
	/**
	 * 在表格中填加单元格，此单元格在当前单元格之后。
	 * @return
	 */
	public Cell add(){
		checkIsNull();
		TableBlock tableBlock = this.mCellRange.getTable();
		this.mCellRange.getEndRow();
		int col=this.mCellRange.getEndCol();
		int row=this.mCellRange.getStartRow();
		// The new cell is added at the start row and end column of this range, as a single-cell
		// rectangle.
		CellRange cellrange = tableBlock.addCell(0, row, col, row, col);
		if(cellrange==null){
			throw new NullPointerException();
		}
		Object parentOfCell=getParentOfCell();
		return new Cell(this.getApplication(), parentOfCell, cellrange, table);
	}
	
	/**
	 * 自动调整选定单元格或整个列。 
	 */
	public void autoFit(){
		int top=mCellRange.getStartRow();
		int bottom = mCellRange.getEndRow();
		int left = mCellRange.getStartCol();
		int right = mCellRange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		// Content auto-fit is switched on for the whole rectangle and then committed.
		editor.autoFitContent(true);
		editor.commit();
	}
	
	/**
	 * 返回一个代表集合中所有边框的 Borders 对象。
	 * @return
	 */
	public Borders getBorders(){
		int top=mCellRange.getStartRow();
		int bottom = mCellRange.getEndRow();
		int left = mCellRange.getStartCol();
		int right = mCellRange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		BorderData data=editor.getBorderData();
		if(data!=null){
			// Unlike Cell.getBorders, the Borders object is parented to the owning Table wrapper,
			// not to this collection.
			return new Borders((Application)this.getApplication(),table,data);
		}
		return null;
	}
	
	/**
	 * 返回集合中的项目总数。
	 * @return
	 */
	public int getCount(){
		checkIsNull();
		int top=mCellRange.getStartRow();
		int left = mCellRange.getStartCol();
		
		// The count is the rectangle's area: rows 0..1 and columns 0..2 give 6 cells.
		int rows = mCellRange.getEndRow()-top+1;
		int cols = mCellRange.getEndCol()-left+1;
		int count=rows*cols;
		Object parent=this.getParent();
		// When the parent is a Row, one is taken off the area, so the same 6-cell rectangle under
		// a Row reports 5.
		if(parent instanceof Row){
			count=count-1;
		}
		return count;
	}
	/**
	 * 删除单元格。 
	 * @param deleteMode
	 */
	public void delete(int deleteMode){
		int top=mCellRange.getStartRow();
		int bottom = mCellRange.getEndRow();
		int left = mCellRange.getStartCol();
		int right = mCellRange.getEndCol();
		// Deletion of the whole rectangle is handed to the table model with the caller's mode.
		mTable.deleteCells(deleteMode, top, left, bottom, right);
	}
	
	/**
	 * 使选中单元格或行高度一致。 
	 */
	public void distributeHeight(){
		int top=mCellRange.getStartRow();
		int bottom = mCellRange.getEndRow();
		int left = mCellRange.getStartCol();
		int right = mCellRange.getEndCol();
		// true makes the model spread heights evenly; distributeWidth passes false for widths.
		mTable.distributeCells(true, top, left, bottom, right);
	}
	
	/**
	 * 使选中列或单元格宽度一致。 
	 */
	public void distributeWidth(){
		int top=mCellRange.getStartRow();
		int bottom = mCellRange.getEndRow();
		int left = mCellRange.getStartCol();
		int right = mCellRange.getEndCol();
		mTable.distributeCells(false, top, left, bottom, right);
	}
	
	/**
	 * 获取或设置单元格的高度。
	 * @param f
	 */
	public void setHeight(float f){
		int top=mCellRange.getStartRow();
		int bottom = mCellRange.getEndRow();
		int left = mCellRange.getStartCol();
		int right = mCellRange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		// Only the top row's height is set, even when the rectangle spans several rows.
		editor.setRowHeight( f, top);
		editor.commit();
	}
	
	public float getHeight(){
		int top=mCellRange.getStartRow();
		int bottom = mCellRange.getEndRow();
		int left = mCellRange.getStartCol();
		int right = mCellRange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		float f=editor.getRowHeight(top);
		// Unlike Cell.getHeight, the height is returned without rounding.
		return f;
	}
	
	/**
	 * 得到或设置合在单元格高度的意义。 
	 * @param i
	 */
	
	public void setHeightRule(int i){
		int top=mCellRange.getStartRow();
		int bottom = mCellRange.getEndRow();
		int left = mCellRange.getStartCol();
		int right = mCellRange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		// Only 2 sets exact height; getHeightRule maps the flag back to 2 or 1.
		editor.setHeightExact(i==2?true:false);
		editor.commit();
	}
	
	public int getHeightRule(){
		int top=mCellRange.getStartRow();
		int bottom = mCellRange.getEndRow();
		int left = mCellRange.getStartCol();
		int right = mCellRange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		return(editor.isHeightExact()?2:1);
	}
	
	/**
	 * 返回表示集合中某一项目的单个对象。 
	 * @param index
	 * @return Cell
	 */
	public Cell item(int index){
		checkIsNull();
		TableBlock tableBlock = this.mCellRange.getTable();
		int col = this.mCellRange.getStartCol();
		int row = this.mCellRange.getStartRow();
		int endCol = this.mCellRange.getEndCol();
		int totalCell=getCount();
		// The index is 1-based and checked against getCount, so under a Row parent the last cell
		// of the rectangle cannot be reached.
		if ((index<1)||index>totalCell)
			throw new MacroRunException("参数越界: ");
		// Cells are numbered row by row: for a range starting at row 1, column 0 and ending at
		// column 2, index 5 maps to row 4/3+1 = 2 and column 4%3+0 = 1.
		int cellInRow=endCol-col+1;
		TableCell cellAt =null;
		if(index>1){
			cellAt = tableBlock.getCell(((index-1)/cellInRow+row), (index-1)%cellInRow+col);
		}else{
			cellAt = tableBlock.getCell(row, col);
		}
		// A position where the model has no cell returns null, not an exception.
		if(cellAt==null){
			return null;
		}
		// A merged cell is replaced by its merge owner, so the returned Cell sits at the owner's
		// row and column.
		if(cellAt.isMerged()){
			cellAt=cellAt.getMergeOwner();
		}
		int cellRow=cellAt.getRow();
		int cellColumn=cellAt.getColumn();
		// The returned Cell always covers exactly one model cell.
		CellRange location = new CellRange(this.mCellRange.getTable(), this.mCellRange.getTable().getDocumentRef(), cellRow, cellColumn, cellRow, cellColumn);
		Object parentOfCell=getParentOfCell();
		return new Cell(getApplication(), parentOfCell, location,table);
	}
	
	/**
	 * 将指定的单元格合并成一个单元格。 
	 */
	public void merge(){
		int top=mCellRange.getStartRow();
		int bottom = mCellRange.getEndRow();
		int left = mCellRange.getStartCol();
		int right = mCellRange.getEndCol();
		// The whole rectangle is merged into one cell by the table model.
		mTable.mergeCells(top, left, bottom, right);
	}
	
	
	/**
	 * 返回表嵌套层数，对表格本身而言此值为1，对嵌套于表格中的表格来讲，此值为 n + 1，n是外层表格的嵌套层数。 
	 * @return
	 */
	public int getNestingLevel(){
		return 1;
	}
	
	/**
	 * 指定单元格的首选宽度。 
	 */
	public void setPreferredWidth(float f){
		int top=mCellRange.getStartRow();
		int bottom = mCellRange.getEndRow();
		int left = mCellRange.getStartCol();
		int right = mCellRange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		editor.setPreferredWidth( f, top, left, bottom, right);
		editor=mTable.cellEditor(top, left, bottom, right);
		editor.setPreferredWidth( f, top, left, bottom, right);
		editor.commit();
	}
	
	public float getPreferredWidth(){
		int top=mCellRange.getStartRow();
		int bottom = mCellRange.getEndRow();
		int left = mCellRange.getStartCol();
		int right = mCellRange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		float f=editor.getPreferredWidth(top, left, bottom, right);
		return f;
	}
	
	/**
	 * 指定单元格的首选宽度的类型。 
	 */
	public void setPreferredWidthType(int widthType){
		int top=mCellRange.getStartRow();
		int bottom = mCellRange.getEndRow();
		int left = mCellRange.getStartCol();
		int right = mCellRange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		// Type 3 means percent; any other value clears the percent flag, and the getter reports 3
		// or 2.
		editor.setPreferredWidthIsPercent(widthType==3?true:false);
		editor.commit();
	}
	
	public float getPreferredWidthType(){
		int top=mCellRange.getStartRow();
		int bottom = mCellRange.getEndRow();
		int left = mCellRange.getStartCol();
		int right = mCellRange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		// The type is returned as a float even though only 3 or 2 can come back.
		return editor.isPreferredWidthPercent()?3:2;
	}
	
	/**
	 * 获取或设置指定单元格的高度。 
	 */
	public void setHeight(float f, int i){
		int top=mCellRange.getStartRow();
		int bottom = mCellRange.getEndRow();
		int left = mCellRange.getStartCol();
		int right = mCellRange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		// The rule is set before the height, and both go into one commit; only the top row's
		// height changes.
		editor.setHeightExact(i==2?true:false);
		editor.setRowHeight( f, top);
		editor.commit();
	}
	
	/**
	 * 指定单元格的宽度。 
	 */
	public void setWidth(float f, int i){
		int top=mCellRange.getStartRow();
		int bottom = mCellRange.getEndRow();
		int left = mCellRange.getStartCol();
		int right = mCellRange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		// Rule 2 turns the width rule on for the rectangle before the preferred width is stored.
		editor.setWidthRule(i==2?true:false, top, left, bottom, right);
		editor.setPreferredWidth( f, top, left, bottom, right);
		editor.commit();
	}
	
	/**
	 * 返回单元格的底纹。 
	 * @return Shading
	 */
	public Shading getShading(){
		int top=mCellRange.getStartRow();
		int bottom = mCellRange.getEndRow();
		int left = mCellRange.getStartCol();
		int right = mCellRange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		return new Shading(getApplication(), this, editor.getShadingData());
	}
	
	/**
	 * 将一个单元格或多个单元格分割成指定的行数和列数。 
	 * @param numRows
	 * @param numColumns
	 * @param merge
	 */
	public void split(int numRows, int numColumns, boolean merge){
		int top=mCellRange.getStartRow();
		int bottom = mCellRange.getEndRow();
		int left = mCellRange.getStartCol();
		int right = mCellRange.getEndCol();
		// The merge flag is passed through to the model with the requested row and column counts.
		mTable.splitCells(merge, numRows, numColumns, top, left, bottom, right);
	}
	
	/**
	 * 指定单元格中文本的垂直对齐方式。 
	 * @param i
	 */
	public void setVerticalAlignment(int i){
		int top=mCellRange.getStartRow();
		int bottom = mCellRange.getEndRow();
		int left = mCellRange.getStartCol();
		int right = mCellRange.getEndCol();
		mTable.cellEditor(top, left, bottom, right).setVerticalAlignment(i, top, left, bottom, right);
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		editor.setVerticalAlignment(i, top, left, bottom, right);
		editor.commit();
	}
	
	public float getVerticalAlignment(){
		int top=mCellRange.getStartRow();
		int bottom = mCellRange.getEndRow();
		int left = mCellRange.getStartCol();
		int right = mCellRange.getEndCol();
		return mTable.cellEditor(top, left, bottom, right).getVerticalAlignment(top, left, bottom, right);
	}
	
	/**
	 * 设置选中单元格的宽度。
	 * @param f
	 */
	public void setWidth(float f){
		int top=mCellRange.getStartRow();
		int bottom = mCellRange.getEndRow();
		int left = mCellRange.getStartCol();
		int right = mCellRange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		editor.setPreferredWidth( f, top, left, bottom, right);
		// Width is stored as the preferred width, so getWidth and getPreferredWidth read back the
		// same value.
		editor.commit();
	}

	public float getWidth(){
		int top=mCellRange.getStartRow();
		int bottom = mCellRange.getEndRow();
		int left = mCellRange.getStartCol();
		int right = mCellRange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		float f=editor.getPreferredWidth( top, left, bottom, right);
		return f;
	}
	
	private void checkIsNull(){
		if(this.mCellRange==null){
			throw new NullPointerException();
		}
	}
	
	/**
	 * Cells created by this collection are parented to the object above this collection's parent:
	 * the parent of a Row, Column or Range, or the parent of the Pane that holds a Selection.
	 */
	private Object getParentOfCell(){
		Object parent=this.getParent();
		if(parent instanceof Row){
			return ((Row) parent).getParent();
		}else if(parent instanceof Column){
			return ((Column) parent).getParent();
		}else if(parent instanceof Range){
			return ((Range) parent).getParent();
		}else if(parent instanceof Selection){
			// A Selection parent is assumed to sit in a Pane; if it does not, the cast throws
			// ClassCastException.
			return ((Pane)((Selection) parent).getParent()).getParent();
		}
		// Any other parent, including a Table, gives null, so the Cells returned by add and item
		// then have no parent.
		return null;
	}

	
}
