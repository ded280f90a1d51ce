/*
 * Wraps one rectangle of cells in a table as a macro-facing Cell object. The rectangle is given as
 * a CellRange, and the TableBlock it belongs to is used for each operation. Most property getters
 * and setters read the four bounds of the range, open a TableEditor over that rectangle, read or
 * change one attribute, and call commit() after a change. Structural operations such as delete,
 * merge, split and select call the TableBlock directly. Navigation methods build new Cell objects
 * on neighbouring single-cell ranges, and getRange maps the cell's characters to a document Range.
 */
package vba.word;

import emo.interfaces.ss.ma.MacroHost;
import core.text.attr.BorderData;
import app.document.view.DocumentView;
import engine.writer.model.CellRange;
import core.text.model.TableEditor;
import app.core.layout.table.TableBlock;
import app.writer.textrange.TextRange2;


import vba.office.OfficeBaseImpl;

public class Cell extends OfficeBaseImpl{
	/**
	 * Rows and columns covered by this object, with 0-based bounds; every operation reads its four
	 * corners from here.
	 */
	private CellRange mcellrange;
	/**
	 * Table model taken from the cell range in the constructor, so both always refer to the same
	 * table; editors, merges, splits and navigation all go through it.
	 */
	private TableBlock mTable;
	/**
	 * Owning Table wrapper passed in by the creator; getColumn, getRow and getTables read it, and
	 * getTables returns null when it is null.
	 */
	private Table table;

	public Cell(Object application, Object parent, CellRange cellrange,Table table) {
		super(application, parent);
		this.mcellrange = cellrange;
		this.mTable = mcellrange.getTable();
		this.table=table;
	}
	public CellRange getCellRange(){
		return this.mcellrange;
	}
	
	public void autoSum(){
	}
	
	/**
	 * 返回Borders对象，该对象代表此单元格的边框。
	 */
	public Borders getBorders(){
		// Getters pass the full rectangle to cellEditor, so for a multi-cell range the value comes
		// from whatever the editor reports for that rectangle.
		int top=mcellrange.getStartRow();
		int bottom = mcellrange.getEndRow();
		int left = mcellrange.getStartCol();
		int right = mcellrange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		BorderData data=editor.getBorderData();
		// A null BorderData from the editor makes this method return null rather than an empty
		// Borders object.
		if(data!=null){
			return new Borders((Application)this.getApplication(),this,data);
		}
		return null;
	}
	
	/**
	 * 设置单元格内容距下边框的距离。 
	 * 单位：磅
	 * @param f
	 */
	public void setBottomPadding(float f){
		int top=mcellrange.getStartRow();
		int bottom = mcellrange.getEndRow();
		int left = mcellrange.getStartCol();
		int right = mcellrange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		// Custom margins are switched off on the editor before the bottom margin is set, and the
		// same order is used by the other padding setters.
		editor.setCustomMargins(false);
		editor.setBottomMargin(f, top, left, bottom, right);
		editor.commit();
	}
	
	public float getBottomPadding(){
		int top=mcellrange.getStartRow();
		int bottom = mcellrange.getEndRow();
		int left = mcellrange.getStartCol();
		int right = mcellrange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		float f=editor.getBottomMargin(top, left, bottom, right);
		// The editor's margin is rounded with WPUtil.round(f, 2) before it is returned; the other
		// padding getters and getHeight and getWidth do the same.
		return (float)WPUtil.round(f, 2);
	}
	
	/**
	 * 代表指定单元格的集合中的所有列。 
	 */
	public Column getColumn(){
		checkIsNull();
		TableBlock tID = this.mcellrange.getTable();
		int col=this.mcellrange.getStartCol();
		// The column spans from row 0 to the last row that getColumnRowCount reports for the
		// range's start column; only the start column is used, even when the range is wider.
		int endRow=tID.getColumnRowCount(col)-1;
		CellRange location = new CellRange(tID, tID.getDocumentRef(), 0, col, endRow, col);
		// The Columns collection is built from the owning Table wrapper, so the table field must
		// be non-null here.
		Columns columns = new Columns((Application)this.getApplication(), table.getMTable(), mcellrange, table);
		Column column=new Column(getApplication(), this,location,columns , table);
		return column;
	}
	
	/**
	 * 得到单元格所在列号。 
	 * @return
	 */
	public int getColumnIndex(){
		checkIsNull();
		// The model counts from 0 and macros count from 1, so start column 0 is reported as 1.
		int col=mcellrange.getStartCol();
		return col+1;
	}
	
	/**
	 * 删除单元格。 
	 * @param deleteMode
	 */
	public void delete(int deleteMode){
		int top=mcellrange.getStartRow();
		int bottom = mcellrange.getEndRow();
		int left = mcellrange.getStartCol();
		int right = mcellrange.getEndCol();
		// The whole rectangle and the delete mode are passed to the table model unchanged.
		mTable.deleteCells(deleteMode, top, left, bottom, right);
	}
	
	/**
	 * 指定内容是否适应单元格宽度。 
	 * @param fitText
	 */
	public void setFitText(boolean fitText){
		int top=mcellrange.getStartRow();
		int bottom = mcellrange.getEndRow();
		int left = mcellrange.getStartCol();
		int right = mcellrange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		editor.setFitText(fitText, top, left, bottom, right);
		editor.commit();
		
	}
	
	public boolean isFitText(){
		int top=mcellrange.getStartRow();
		int bottom = mcellrange.getEndRow();
		int left = mcellrange.getStartCol();
		int right = mcellrange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		return editor.isFitText(top, left, bottom, right);
	}
	
	public void formula(String s1, String s2){
		
	}
	
	/**
	 * 获取或设置单元格的高度。
	 */
	public void setHeight(float f){
		int top=mcellrange.getStartRow();
		int bottom = mcellrange.getEndRow();
		int left = mcellrange.getStartCol();
		int right = mcellrange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		// The editor covers the whole rectangle, but only the height of the top row is set; rows
		// below the first in a taller range are not changed.
		editor.setRowHeight( f, top);
		editor.commit();
	}
	
	public float getHeight(){
		int top=mcellrange.getStartRow();
		int bottom = mcellrange.getEndRow();
		int left = mcellrange.getStartCol();
		int right = mcellrange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		float f=editor.getRowHeight(top);
		return (float)WPUtil.round(f, 2);
	}

	public void setHeightRule(int i){
		int top=mcellrange.getStartRow();
		int bottom = mcellrange.getEndRow();
		int left = mcellrange.getStartCol();
		int right = mcellrange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		// Only rule 2 turns on exact height; every other value turns it off, so setHeightRule(0)
		// reads back as 1 from getHeightRule.
		editor.setHeightExact(i==2?true:false);
		editor.commit();
	}
	public int getHeightRule(){
		int top=mcellrange.getStartRow();
		int bottom = mcellrange.getEndRow();
		int left = mcellrange.getStartCol();
		int right = mcellrange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		// The editor's exact-height flag is mapped back to 2 when it is set and 1 when it is not.
		return(editor.isHeightExact()?2:1);
	}
	public void setID(String s){
		
	}
	
	public String getID(){
		return "";
	}
	
	/**
	 * 设置单元格内容距左边框的距离。 
	 */
	public void setLeftPadding(float f){
		int top=mcellrange.getStartRow();
		int bottom = mcellrange.getEndRow();
		int left = mcellrange.getStartCol();
		int right = mcellrange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		editor.setCustomMargins(false);
		editor.setLeftMargin(f, top, left, bottom, right);
		editor.commit();
	}
	public float getLeftPadding(){
		int top=mcellrange.getStartRow();
		int bottom = mcellrange.getEndRow();
		int left = mcellrange.getStartCol();
		int right = mcellrange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		float f=editor.getLeftMargin(top, left, bottom, right);
		return (float)WPUtil.round(f, 2);
	}
	
	/**
	 * 将之前设置指定单元格合并成一个单元格。 
	 * @param cell
	 */
	public void merge(Cell cell){
		int thisTop=this.mcellrange.getStartRow();
		int thisBottom = this.mcellrange.getEndRow();
		int thisLeft = this.mcellrange.getStartCol();
		int thisRight = this.mcellrange.getEndCol();
		CellRange range2 = cell.mcellrange;
		int top2=range2.getStartRow();
		int bottom2 = range2.getEndRow();
		int left2 = range2.getStartCol();
		int right2 = range2.getEndCol();
		// The merge target is the smallest rectangle that holds both ranges: for this cell at
		// (1,1) and the other at (2,3), rows 1..2 and columns 1..3 are merged.
		int top = Math.min(thisTop, top2);
		int left = Math.min(thisLeft, left2);
		int bottom = Math.max(thisBottom, bottom2);
		int right = Math.max(thisRight, right2);
		mTable.mergeCells(top, left, bottom, right);
		
    }
	
	public int getNestingLevel(){
		return 1;
	}
	
	/**
	 * 返回单元格的下一个单元格。
	 * @return
	 */
	public Cell getNext(){
		int top=this.mcellrange.getStartRow();
		int bottom = this.mcellrange.getEndRow();
		int left = this.mcellrange.getStartCol();
		int right = this.mcellrange.getEndCol();
		int cols=mTable.getColumnCount();
		int rows=mTable.getRowCount();
		// Navigation works only from a single cell; a range covering more than one cell returns
		// null.
		if(!(top==bottom&&left==right)){
			return null;
		}
		// Stepping past the last column moves the search to the next row.
		if (left+1>=cols){
			bottom+=1;
		}
		// Leaving the last row ends the walk, so the bottom-right cell has no next cell.
		if(bottom>=rows){
			return null;
		}
		
		// With 3 columns and 2 rows, cell (0,2) wraps to (1,0), cell (0,0) moves to (0,1), and
		// cell (1,2) returned null above.
		if (right+1>=cols){
			top=bottom;//开始即为结束
			left=0;
		}else{
			left=right+1;
		}
		
		
		// The neighbour range is always a single cell, because the start and end column are both
		// the computed left value.
		CellRange pst = new CellRange(mTable, mTable.getDocumentRef(), top, left, bottom, left);
		Object appi=this.getApplication();
		Object parent=this.getParent();
		// The parent is cast to Table, so this works only when this cell's parent is a Table; any
		// other parent type throws ClassCastException.
		return new Cell(appi, parent, pst,(Table)parent);
	}
	
	/**
	 * 指定单元格的宽度。 
	 */
	public void setPreferredWidth(float f){
		int top=mcellrange.getStartRow();
		int bottom = mcellrange.getEndRow();
		int left = mcellrange.getStartCol();
		int right = mcellrange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		editor.setPreferredWidth( f, top, left, bottom, right);
		editor.commit();
	}
	
	public float getPreferredWidth(){
		int top=mcellrange.getStartRow();
		int bottom = mcellrange.getEndRow();
		int left = mcellrange.getStartCol();
		int right = mcellrange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		float f=editor.getPreferredWidth(top, left, bottom, right);
		// Unlike getWidth, this returns the editor's value without rounding.
		return f;
	}
	
	/**
	 * 获取或设置应用于指定单元格的首选宽度。此属性可以是一个WdPreferredWidthType值之一。 
	 * @param perIs
	 */
	public void setPreferredWidthType(int perIs){
		int top=mcellrange.getStartRow();
		int bottom = mcellrange.getEndRow();
		int left = mcellrange.getStartCol();
		int right = mcellrange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		// Type 3 selects a percentage width; every other value selects a non-percentage width.
		editor.setPreferredWidthIsPercent(perIs==3?true:false);
		editor.commit();
	}
	
	public int getPreferredWidthType(){
		int top=mcellrange.getStartRow();
		int bottom = mcellrange.getEndRow();
		int left = mcellrange.getStartCol();
		int right = mcellrange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		// The percentage flag is reported as 3 and its absence as 2, so setting type 1 reads back
		// as 2.
		return editor.isPreferredWidthPercent()?3:2;
	}
	
	/**
	 * 返回指定单元格的上一个单元格。 
	 * @return Cell
	 */
	public Cell getPrevious(){
		int top=this.mcellrange.getStartRow();
		int bottom = this.mcellrange.getEndRow();
		int left = this.mcellrange.getStartCol();
		int right = this.mcellrange.getEndCol();
		int cols=mTable.getColumnCount();
		
		// Mirrors getNext: with 3 columns, cell (1,0) steps back to (0,2), and cell (0,0) returns
		// null once bottom drops to -1.
		if(!(top==bottom&&left==right)){
			return null;
		}
		if (left-1<0){
			bottom-=1;
		}
		if(bottom<0){
			return null;
		}
		if (right-1<0){
			top=bottom;//开始即为结束
			// Wrapping back uses the table-wide column count, so the last column of the previous
			// row is taken as cols-1.
			left=cols-1;
		}else{
			left=right-1;
		}
		
		CellRange pst = new CellRange(mTable, mTable.getDocumentRef(), top, left, bottom, left);
		Object appi=this.getApplication();
		Object parent=this.getParent();
		return new Cell(appi, parent, pst,(Table)parent);
	}
	
	/**
	 * 返回代表指定单元格的范围。 
	 * @return
	 */
	public Range getRange(){
		checkIsNull();
		TableBlock tID = this.mcellrange.getTable();
		int row=this.mcellrange.getStartRow();
		int col=this.mcellrange.getStartCol();
		// Only the start row and start column are used, so a larger range maps to the text of its
		// top-left cell.
		long startPos=tID.getCharStart(row, col);
		long endPos = tID.getCharEnd(row, col);
		DocumentView task = mTable.getDocumentView();
		TextRange2 range2 = task.getTextModel().getRange(startPos, endPos);
		MacroHost documentID = task.getHost();
		Documents docs=((Application)this.getApplication()).getDocuments();
		// The Document wrapper is found by the view's host and the view itself, and the returned
		// Range is parented to that document.
		Document doc=docs.getDocument(documentID, task);
		Range range = new Range(this.getApplication(), doc, range2);
		return range;
	}
	
	private void checkIsNull(){
		if(this.mcellrange==null){
			throw new NullPointerException();
		}
	}
	
	/**
	 * 返回包含指定单元格的行。 
	 */
	public Row getRow(){
		checkIsNull();
		TableBlock tID = this.mcellrange.getTable();
		Table table=null;
		Object parent=this.getParent();
		// The Table used as the row's parent comes from this cell's parent; when that parent is a
		// Document, the table is looked up by the block's table index, and any other parent type
		// returns null.
		if(parent instanceof Table){
			table=(Table) parent;
		}else if (parent instanceof Document){
			table=((Document) parent).getTables().item(tID.getTableIndex());
		}else{
			return null;
		}
		int row=this.mcellrange.getStartRow();
		int startCol=0;
		int endCol=tID.getColumnCountInRow(row);
		// The row location starts at column 0 and ends at the column count that
		// getColumnCountInRow reports for the start row.
		CellRange location = new CellRange(tID, tID.getDocumentRef(), row, startCol, row, endCol);
		// The Rows collection and the Row's last argument use the table field, not the local table
		// resolved above, so the table field must be non-null.
		Rows rows=new Rows((Application)this.getApplication(), this.table.getMTable(), mcellrange, this.table.getMTable(), this.table);
		Row row_=new Row(getApplication(), table, location, mTable,rows, this.table);
		return row_;
	}
	/**
	 * 得到单元格所在行号。 
	 * return int
	 */
	public int getRowIndex(){
		checkIsNull();
		// The model's 0-based start row is reported 1-based.
		int row=this.mcellrange.getStartRow();
		return row+1;
	}
	
	/**
	 * 选择指定的项目。
	 */
	public void select(){
		int top=mcellrange.getStartRow();
		int bottom = mcellrange.getEndRow();
		int left = mcellrange.getStartCol();
		int right = mcellrange.getEndCol();
		// Selection is delegated to the table model with the full rectangle.
		mTable.selectCells(top, left, bottom, right);
	}
	
	/**
	 * 获取或设置单元格的高度。
	 * @param f
	 * @param i
	 */
	public void setHeight(float f, int i){
		int top=mcellrange.getStartRow();
		int bottom = mcellrange.getEndRow();
		int left = mcellrange.getStartCol();
		int right = mcellrange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		// The exact-height rule is set before the height, and both are applied in one commit; as
		// in setHeight, only the top row's height changes.
		editor.setHeightExact(i==2?true:false);
		editor.setRowHeight( f, top);
		editor.commit();
	}
	
	/**
	 * 指定单元格的宽度。 
	 * @param f
	 * @param i
	 */
	public void setWidth(float f, int i){
		int top=mcellrange.getStartRow();
		int bottom = mcellrange.getEndRow();
		int left = mcellrange.getStartCol();
		int right = mcellrange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		// Rule 2 turns the width rule on and any other value turns it off, then the preferred
		// width is applied to the same rectangle.
		editor.setWidthRule(i==2?true:false, top, left, bottom, right);
		editor.setPreferredWidth( f, top, left, bottom, right);
		editor.commit();
	}
	
	/**
	 * 返回单元格的底纹。 
	 * @return Shading
	 */
	public Shading getShading(){
		int top=mcellrange.getStartRow();
		int bottom = mcellrange.getEndRow();
		int left = mcellrange.getStartCol();
		int right = mcellrange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		// A Shading object is always returned, built from whatever shading data the editor
		// reports.
		return new Shading(getApplication(), this, editor.getShadingData());
	}
	
	/**
	 * 将指定的单元格拆分成指定的行数和列数。
	 * @param splitRows
	 * @param splitColumns
	 */
	public void split(int splitRows, int splitColumns){
		int top=mcellrange.getStartRow();
		int bottom = mcellrange.getEndRow();
		int left = mcellrange.getStartCol();
		int right = mcellrange.getEndCol();
		// The first argument is always false here; Cells.split lets the caller choose it.
		mTable.splitCells(false, splitRows, splitColumns, top, left, bottom, right);
	}
	
	/**
	 * 返回指定单元格所在表格的Tables集合。
	 * @return
	 */
	public Tables getTables(){
		// Tables are reached through the owning Table wrapper, and null is returned when that
		// wrapper is absent.
		if(this.table!=null){
			return this.table.getTables();
		}
		return null;
	}
	
	/**
	 * 指定单元格中文本的垂直对齐方式。该属性可为WdCellVerticalAlignment值
	 * @param i
	 */
	public void setVerticalAlignment(int i){
		int top=mcellrange.getStartRow();
		int bottom = mcellrange.getEndRow();
		int left = mcellrange.getStartCol();
		int right = mcellrange.getEndCol();
		mTable.cellEditor(top, left, bottom, right).setVerticalAlignment(i, top, left, bottom, right);
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		editor.setVerticalAlignment(i, top, left, bottom, right);
		editor.commit();
	}

	public int getVerticalAlignment(){
		int top=mcellrange.getStartRow();
		int bottom = mcellrange.getEndRow();
		int left = mcellrange.getStartCol();
		int right = mcellrange.getEndCol();
		return mTable.cellEditor(top, left, bottom, right).getVerticalAlignment(top, left, bottom, right);
	}
	/**
	 * 设置单元格内容距右边框的距离。 
	 * @param f
	 */
	public void setRightPadding(float f){
		int top=mcellrange.getStartRow();
		int bottom = mcellrange.getEndRow();
		int left = mcellrange.getStartCol();
		int right = mcellrange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		editor.setCustomMargins(false);
		editor.setRightMargin(f, top, left, bottom, right);
		editor.commit();
	}

	public float getRightPadding(){
		int top=mcellrange.getStartRow();
		int bottom = mcellrange.getEndRow();
		int left = mcellrange.getStartCol();
		int right = mcellrange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		float f=editor.getRightMargin();
		return (float)WPUtil.round(f, 2);
	}
	
	/**
	 * 设置单元格内容距上边框的距离。
	 * @param f
	 */
	public void setTopPadding(float f){
		int top=mcellrange.getStartRow();
		int bottom = mcellrange.getEndRow();
		int left = mcellrange.getStartCol();
		int right = mcellrange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		editor.setCustomMargins(false);
		editor.setTopMargin(f, top, left, bottom, right);
		editor.commit();
	}

	public float getTopPadding(){
		int top=mcellrange.getStartRow();
		int bottom = mcellrange.getEndRow();
		int left = mcellrange.getStartCol();
		int right = mcellrange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		float f=editor.getTopMargin();
		return (float)WPUtil.round(f, 2);
	}
	
	public void setWidth(float f){
		int top=mcellrange.getStartRow();
		int bottom = mcellrange.getEndRow();
		int left = mcellrange.getStartCol();
		int right = mcellrange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		// Width is stored as the preferred width, so getWidth and getPreferredWidth read the same
		// editor value, and only getWidth rounds it.
		editor.setPreferredWidth( f, top, left, bottom, right);
		editor.commit();
	}
	public float getWidth(){
		int top=mcellrange.getStartRow();
		int bottom = mcellrange.getEndRow();
		int left = mcellrange.getStartCol();
		int right = mcellrange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		float f=editor.getPreferredWidth( top, left, bottom, right);
		return (float)WPUtil.round(f, 2);
	}
	
	/**
	 * 在单元格内出现文本，指定行在单元格的宽度中自动换行时为 True。
	 */
	public void setWordWrap(boolean wordWrap){
		int top=mcellrange.getStartRow();
		int bottom = mcellrange.getEndRow();
		int left = mcellrange.getStartCol();
		int right = mcellrange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		// The wrap flag is applied to the whole rectangle and made permanent by commit().
		editor.setWordWrap(wordWrap, top, left, bottom, right);
		editor.commit();
	}
	
	public boolean isWordWrap(){
		int top=mcellrange.getStartRow();
		int bottom = mcellrange.getEndRow();
		int left = mcellrange.getStartCol();
		int right = mcellrange.getEndCol();
		TableEditor editor=mTable.cellEditor(top, left, bottom, right);
		return editor.isWordWrap(top, left, bottom, right);
	}
}
