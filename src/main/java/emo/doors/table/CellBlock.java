/*
 * Base for rectangular cell blocks. The defaults describe a single cell at row 0, column 0, and
 * subclasses supply the data and the row height.
 */
package emo.doors.table;

//数据块
public abstract  class CellBlock {

	public static final int DEFAULT_ROW_HEIGHT = 20;
	public static final int MIN_ROW_HEIGHT = 10;
	public static final int MAX_ROW_HEIGHT = 30;

	public int getFirstRow() {return 0;}
	public int getFirstCol() {return 0;}	
	
	public int getRowCount() {
		return 1;
	}

	public int getColCount() {
		return 1;
	}
		
	public  abstract int getRowHeight();
	
	/**
	 * Hook that SwapAction.die calls to release a block's data; it does nothing here.
	 */
	void clear() {}
	
	public abstract  Object[][] getData();
}
