/*
 * Snapshot of consecutive table rows, either wrapping a given array or copied from an Item by
 * load. Columns start at 0, so data[r][c] is the cell at row firstRow + r, column c.
 */
package emo.doors.table;

import emo.doors.Item;
import emo.doors.DoorUtil;

public class RowBlock extends CellBlock {

	//数据的行数
	int rowCount;
	
	//数据的行索引
	int firstRow;
	
	//数据的列索引
	int firstCol;
	
	//数据的列总数
	int colCount;
	
	//存放行数据
	Object[][] data;
	
	public RowBlock(Item source, int startRow, int rows, Object[][] data){
		this.firstRow = startRow;
		this.rowCount = rows;
		this.data = data;
		// The column count follows the first row; a null or empty array gives 0.
		this.colCount = (data != null && data.length > 0 && data[0] != null) ? data[0].length : 0;
	}
	
	public RowBlock(Item source, int startRow, int rows, boolean haveData){
		this.firstRow = startRow;
		this.rowCount = rows;
		// Without data the block keeps data null and colCount 0.
		if(haveData) this.load(source);
	}
	
	/**
	 * 获取行索引
	 * 
	 * @return int
	 * 
	 */
	@Override
	public int getFirstRow(){
		return firstRow;
	}
	
	@Override
	public int getFirstCol(){
		return firstCol;
	}
	
	@Override
	public int getColCount() {
		return colCount;
	}
	
	/**
	 * 获取数据块
	 * 
	 * @return Object[][]
	 * 
	 */
	@Override
	public Object[][] getData(){
		return data;
	}
	
	protected void load(Item source){
		Object value;		
		firstCol = 0;
		// getLimit is used as the exclusive column end for these rows. For example, firstRow 5,
		// rowCount 3 and a limit of 4 load rows 5 to 7 and columns 0 to 3.
		int colEnd = source.getLimit(firstRow, firstRow + rowCount);
		int rowEnd = firstRow + rowCount;
		
		// With no columns the block shrinks to one cell at firstRow, column 0. rowCount is left as
		// given, so data can have fewer rows than getRowCount reports.
		if(colEnd == 0) {
			colEnd = 1;
			rowEnd = firstRow + 1;
		}
		
		colCount = colEnd - firstCol;
		//加载数据
		data = new Object[rowEnd - firstRow][colEnd - firstCol];
		for (int r = firstRow; r < rowEnd; ++r) {
			for (int c = firstCol; c < colEnd; ++c) {
				value = source.getValue(r, c);
				if(value != null) {
					// Indexing by c works only because firstCol is 0 here.
					data[r-firstRow][c] = DoorUtil.convert(value);			
				}else 
					data[r-firstRow][c] = null;
			}
		}
	}

	@Override
	public int getRowCount() {
		return rowCount;
	}

	@Override
	public int getRowHeight() {
		return MAX_ROW_HEIGHT;
	}
	
	@Override
	public String toString() {
		return new StringBuilder().append("Rows[").append(firstRow).append(",").
			append(rowCount).append("]").append("\n").toString();
	}
	
	//清理
	@Override
	void clear() {
		super.clear();
		data = null;
	}
}
