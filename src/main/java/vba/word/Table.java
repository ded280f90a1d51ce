/*
 * Wraps one layout TableBlock so macro code can read and change a document table. Format
 * properties are read from the block's TableFormat, and most setters change that same TableFormat
 * object and then call apply() on it. Row and column indices from macros are 1-based and are
 * converted to the block's 0-based indices before any cell lookup. Rows, Columns and Cell objects
 * are given a CellRange over the block. The two larger edits, autoFormat and ConvertToText, are
 * bracketed by start() and end() on the document view's change notifier.
 */
package vba.word;

import app.document.view.DocumentView;
import core.text.attr.BorderData;
import engine.doc.model.TableFormat;
import app.core.layout.table.TableBlock;
import app.writer.textrange.TextRange2;
import core.word.document.DocumentTables;
import engine.writer.model.CellRange;
import app.core.layout.table.TableCell;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;

public class Table extends OfficeBaseImpl {

	/**
	 * Collection of all tables in the document; delete removes this table from it by name, and
	 * ConvertToText converts this table by its start offset.
	 */
	private DocumentTables mTables;

	/**
	 * The wrapped table block; every read and write below goes through it, and the constructor
	 * requires it to be non-null because it asks it for its document view.
	 */
	private TableBlock mTable;

	/**
	 * Columns object reused across getColumns calls until the row count changes.
	 */
	private Columns columns;

	/**
	 * Row count at the time columns was built, compared with the current count to decide whether
	 * to rebuild.
	 */
	private int columnsRowCount;

	/**
	 * Owning collection, returned unchanged by getTables.
	 */
	private Tables tables;
	
	/**
	 * Document view of the block, captured once in the constructor and used by start() and end().
	 */
	private DocumentView word;

	public Table(Object application, Object parent, DocumentTables mTables, Tables tables,
			TableBlock mTable) {
		super(application, parent);

		this.mTables = mTables;
		this.mTable = mTable;
		this.tables = tables;
		word = mTable.getDocumentView();	
	}
	
	/**
	 * 获取一个模块注册表项，指示是否允许表像表格自动调整功能调整一样调整其大小
	 * 
	 * @return
	 */
	public boolean isAllowAutoFit() {
		return mTable.getTableFormat().isAllowAutoFit();
	}
	
	/**
	 * 获取一个模块注册表项，可确定是否允许Table最好在页面之间分割。自动重复标题行功能优先于此功能
	 * 
	 * @return
	 */
	public boolean isAllowPageBreaks() {
		return mTable.getTableFormat().isAllowPageBreaks();
	}

	/**
	 * 获取第一列格式化指定的表的特殊格式
	 * 
	 * @return
	 */
	public boolean isApplyStyleFirstColumn() {
		return mTable.getTableFormat().isApplyStyleFirstColumn();
	}
	
	/**
	 * 为指定的表到应用于标题行的特殊格式
	 * 
	 * @return
	 */
	public boolean isApplyStyleHeadingRows() {
		return mTable.getTableFormat().isApplyStyleHeadingRows();
	}
	
	/**
	 * 获得指定的表到最后一列应用的特殊格式
	 * 
	 * @return
	 */
	public boolean isApplyStyleLastColumn() {
		return mTable.getTableFormat().isApplyStyleLastColumn();
	}
	
	/**
	 * 获得指定的表到最后一行应用的特殊格式
	 * 
	 * @return
	 */
	public boolean isApplyStyleLastRow() {
		return mTable.getTableFormat().isApplyStyleLastRow();
	}
	
	/**
	 * 获取自动格式化应用到一个表格的类型
	 * 
	 * @return
	 */
	public int getAutoFormatType() {
		return mTable.getTableFormat().getAutoFormatType();
	}
	
	/**
	 * 获取一个表格的边框
	 * 
	 * @return
	 */
	public Borders getBorders() {
		BorderData borderAtt = mTable.getTableFormat().getBorders();
		if(borderAtt != null) {
			return new Borders((Application)this.getApplication(), this, borderAtt);
		}
		else {
			return null;
		}
		
	}

	/**
	 * 获取表格底部与单元格边框之间的距离
	 * 
	 * @return
	 */
	public float getBottomPadding() {
		// The raw padding is passed to WPUtil.round with 2 as the second argument and the result
		// is narrowed to float; the other padding, width and spacing getters follow the same
		// pattern.
		return (float) WPUtil.round(mTable.getTableFormat().getBottomPadding(), 2);
	}

	/**
	 * 获取一个表格的所有列
	 * 
	 * @return
	 */
	public Columns getColumns() {
		// The Columns object is cached and rebuilt when the row count changes. Its range runs from
		// (0,0) to (rowCount-1, columnCount-1) using the counts at that moment.
		if (columns == null || columnsRowCount != mTable.getRowCount()) {
			// Only the row count is compared, so a change in column count alone keeps the same
			// Columns object; its end column is still refreshed below from the current column
			// count.
			columnsRowCount = mTable.getRowCount();
			CellRange cellRange = new CellRange(mTable, mTable.getContainer(), 0, 0,
					mTable.getRowCount() - 1, mTable.getColumnCount() - 1);
			columns = new Columns(this.getApplication(), mTable, cellRange,
					this);
		}
		// The column range is reset on every call (0-based, as the table's cells are), because the
		// cached Columns object is shared by all callers.
		columns.setStartColumnIndex(0);
		columns.setEndColumnIndex(mTable.getColumnCount() - 1);
		return columns;
	}
	
	/**
	 * 获得表的ID
	 * 
	 * @return
	 */
	public String getID() {
		return null;
	}

	/**
	 * 获取表格的左边框与单元格之间的距离
	 * 
	 * @return
	 */
	public float getLeftPadding() {
		return (float) WPUtil.round(mTable.getTableFormat().getLeftPadding(), 2);
	}

	/**
	 * 获得表的第几级嵌套，1为主体项，大于1为子项
	 * 
	 * @return
	 */
	public int getNestingLevel() {
		return 1;
	}
	
	/**
	 * 返回表格的首选宽度
	 * 
	 * @return
	 */
	public float getPreferredWidth() {
		return (float) WPUtil.round(mTable.getTableFormat().getPreferredWidth(), 2);
	}	
	
	/**
	 * 返回表的首选宽度的类型
	 * 
	 * @return
	 */
	public int getPreferredWidthType() {
		// Maps the boolean flag to a width-type code: 3 when the width is stored in points, 2
		// otherwise; setPreferredWidthType performs the reverse mapping.
		return mTable.getTableFormat().isPreferredWidthInPoints() == true?3:2;
	}	
	
	/**
	 * 返回表格所在的范围
	 * 
	 * @return
	 */
	public Range getRange() {
		checkIsNull();
		long startIndex = mTable.getStart();
		long endIndex = mTable.getEnd();
		// Looks up the text covering the block's start and end offsets in the parent document's
		// text model; the parent must be a Document or the cast throws ClassCastException.
		TextRange2 r2 = ((Document)getParent()).getMDocument().getTextModel().getRange(startIndex, endIndex);
		return new Range(getApplication(), getParent(), r2);
	}

	/**
	 * 获取表格的右边框与单元格的内容之间的距离
	 * 
	 * @return
	 */
	public float getRightPadding() {
		return (float) WPUtil.round(mTable.getTableFormat().getRightPadding(), 2);
	}

	/**
	 * 获取一个表格的所有行
	 * 
	 * @return
	 */
	public Rows getRows() {
		checkIsNull();

		// rowCount holds the index of the last row, not the count, and the column count is taken
		// from that last row only. With 5 rows whose last row has 3 cells, the range is (0,0) to
		// (4,2).
		int rowCount = mTable.getRowCount() - 1;
		int columnCount = mTable.getColumnCountInRow(rowCount);
		
		CellRange cellRange = new CellRange(mTable, mTable.getContainer(), 0, 0,
				rowCount, columnCount - 1);
		return new Rows(this.getApplication(), this, cellRange, mTable,this);
		
	}
	
	/**
	 * 获取表格的底纹
	 * 
	 * @return
	 */
	public Shading getShading() {
		// A new Shading wrapper is created on each call around the format's shading data.
		return new Shading(this.getApplication(), this, mTable.getTableFormat().getShading());		
	}
	
	/**
	 * 获取之间间距单元格(s)
	 * 
	 * @return
	 */
	public float getSpacing() {
		return (float) WPUtil.round(mTable.getTableFormat().getSpacing(), 2);
	}
	
	/**
	 * 获取表格样式
	 * 
	 * @return
	 */
	public Object getStyle() {
		return null;
	}
	
	/**
	 * 表的文本方向
	 * 
	 * @return
	 */
	public int getTableDirection() {
		return 0;
	}
	
	/**
	 * 返回表的父对象
	 * 
	 * @return
	 */
	public Tables getTables() {
		
		return tables;
	}
	
	/**
	 * 获取表格顶部与单元格边框之间的距离
	 * 
	 * @return
	 */
	public float getTopPadding() {
		return (float) WPUtil.round(mTable.getTableFormat().getTopPadding(), 2);
	}
	
	/**
	 * 对于所有的单元格，每行中的列都是相同的宽度，如果已经指定了这个属性，则行列不会是恒定的
	 * 
	 * @return
	 */
	public boolean isUniform() {
		return true;
	}
	
	/**
	 * 设置是否允许表像表格自动调整功能调整一样调整其大小
	 */
	public void setAllowAutoFit(boolean allowAutoFit) {	
		// Each setter of this form fetches the TableFormat, changes one property and calls apply()
		// on that same object; setBorders is the only setter that stores the format with
		// setTableFormat instead.
		TableFormat mTableFormat = mTable.getTableFormat();
		mTableFormat.setAllowAutoFit(allowAutoFit);
		mTableFormat.apply();
	}
	
	/**
	 * 设置是否允许Table在页面之间分割。自动重复标题行功能优先于此功能
	 */
	public void setAllowPageBreaks(boolean allowPageBreaks) {
		TableFormat mTableFormat = mTable.getTableFormat();
		mTableFormat.setAllowPageBreaks(allowPageBreaks);
		mTableFormat.apply();
	}
	
	/**
	 * 设置第一列格式化指定的表的特殊格式
	 */
	public void setApplyStyleFirstColumn(boolean firstColumn) {
		TableFormat mTableFormat = mTable.getTableFormat();
		mTableFormat.setApplyStyleFirstColumn(firstColumn);
		mTableFormat.apply();
	}	
	
	/**
	 * 为指定的表到应用于标题行的特殊格式
	 */
	public void setApplyStyleHeadingRows(boolean headingRows) {
		TableFormat mTableFormat = mTable.getTableFormat();
		mTableFormat.setApplyStyleHeadingRows(headingRows);
		mTableFormat.apply();
	}
	
	/**
	 * 设置指定的表到最后一列应用的特殊格式
	 */
	public void setApplyStyleLastColumn(boolean lastColumn) {
		TableFormat mTableFormat = mTable.getTableFormat();
		mTableFormat.setApplyStyleLastColumn(lastColumn);
		mTableFormat.apply();
	}	
	
	/**
	 * 设置指定的表到最后一行应用的特殊格式
	 */
	public void setApplyStyleLastRow(boolean lastRow) {
		TableFormat mTableFormat = mTable.getTableFormat();
		mTableFormat.setApplyStyleLastRow(lastRow);
		mTableFormat.apply();
	}
	
	/**
	 * 设置一个表格的边框
	 */
	public void setBorders(Borders borderAttribute) {
		checkIsNull();
		// A null argument is rejected with a MacroRunException before the format is touched.
		if(borderAttribute == null) {
			throw new MacroRunException("参数不能为空: borderAttribute");
		}
		else {
			TableFormat mTableFormat = mTable.getTableFormat();
			// The BorderData inside the given Borders is modified in place. It is marked changed,
			// reset when it holds no borders, and given type 3 before being stored in the table
			// format.
			BorderData mBorderAttribute = borderAttribute.getMBorderAttribute();
			mBorderAttribute.setChanged(true);
			if(mBorderAttribute.getBorderCount() == 0) {
				mBorderAttribute.resetBorders();
			}
			mBorderAttribute.setType(3);
			mTableFormat.setBorders(mBorderAttribute);
			// The format is written back with setTableFormat rather than apply().
			mTable.setTableFormat(mTableFormat);
			
		}
		
	}
	
	/**
	 * 设置表格底部与单元格边框之间的距离
	 */
	public void setBottomPadding(float bottomPadding) {
		TableFormat mTableFormat = mTable.getTableFormat();
		mTableFormat.setBottomPadding(bottomPadding);
		mTableFormat.apply();		
	}	
	
	/**
	 * 设置表的ID
	 */
	public void setID(String ID) {
	
	}	
	
	/**
	 * 设置表格的左边框与单元格之间的距离
	 */
	public void setLeftPadding(float leftPadding) {
		TableFormat mTableFormat = mTable.getTableFormat();
		mTableFormat.setLeftPadding(leftPadding);
		mTableFormat.apply();		

	}

	/**
	 * 设置表格的首选宽度
	 */
	public void setPreferredWidth(float preferredWidth) {
		TableFormat mTableFormat = mTable.getTableFormat();
		mTableFormat.setPreferredWidth(preferredWidth);
		mTableFormat.apply();
	}
	
	/**
	 * 设置表的首选宽度的类型
	 */
	public void setPreferredWidthType(int preferredWidthTye) {
		TableFormat mTableFormat = mTable.getTableFormat();
		// Only the value 2 clears the points flag. Any other value, such as 3, 0 or 1, sets it, so
		// getPreferredWidthType then returns 3.
		mTableFormat.setPreferredWidthInPoints(preferredWidthTye==2?false:true);
		mTableFormat.apply();
	}	

	/**
	 * 设置表格的右边框与单元格的内容之间的距离
	 */
	public void setRightPadding(float rightPadding) {
		TableFormat mTableFormat = mTable.getTableFormat();
		mTableFormat.setRightPadding(rightPadding);
		mTableFormat.apply();
	}

	/**
	 * 设置之间间距单元格(s)
	 */
	public void setSpacing(float spacing) {		
		TableFormat mTableFormat = mTable.getTableFormat();
		mTableFormat.setSpacing(spacing);
		mTableFormat.apply();
	}
	
	/**
	 * 设置表格样式
	 */
	public void setStyle(Object style) {
	}
	
	/**
	 * 设置表的文字方向
	 */
	public void setTableDirection(int tableDirection) {
	}
	
	/**
	 * 设置表格顶部与单元格边框之间的距离
	 */
	public void setTopPadding(float topPadding) {
		TableFormat mTableFormat = mTable.getTableFormat();
		mTableFormat.setTopPadding(topPadding);
		mTableFormat.apply();		
	}

	/**
	 * 设置此表自动调整行为
	 * 
	 * @param behavior
	 */
	public void autoFitBehavior(int behavior) {
		TableFormat mTableFormat = mTable.getTableFormat();
		mTableFormat.setAutoFitBehavior(behavior);
		mTableFormat.apply();
	}

	/**
	 * 自动格式化
	 * 
	 * @param format
	 * @param isHeading
	 * @param isFirst
	 * @param isLast
	 * @param isOther
	 * @param isBorders
	 * @param isShading
	 * @param isFont
	 * @param isColor
	 * @param isAutoFit
	 */
	public void autoFormat(int format, boolean isHeading, boolean isFirst,
			boolean isLast, boolean isOther, boolean isBorders,
			boolean isShading, boolean isFont, boolean isColor,
			boolean isAutoFit) {
		// start() and end() bracket the format change so the view receives one begin/end change
		// pair around it.
		this.start();
		TableFormat mTableFormat = mTable.getTableFormat();
		mTableFormat.autoFormat(format, isHeading, isFirst, isLast, isOther, isBorders, isShading, isFont, isColor, isAutoFit);
		mTableFormat.apply();
		this.end();
	}
	
	/**
	 * 返回Cell对象
	 * 
	 * @return
	 */
	public Cell cell(int rowIndex, int columnIndex) {
		checkIsNull();
		// Both indices are 1-based and are checked against the table-wide row and column counts.
		// For example, cell(2,3) becomes getCell(1,2), and an index out of range throws
		// MacroRunException.
		rowIndex = checkRow(rowIndex, getRowCount());
		columnIndex = checkColumn(columnIndex, getColCount());
		
		TableCell cp = mTable.getCell(rowIndex, columnIndex);
		// A position with no cell returns null.
		if(cp != null) {
			if (cp.isMerged()) {// 若是合并的单元格
				cp = cp.getMergeOwner();
			}
			// After a merge the returned range points at the owner's row and column. For example,
			// a covered position (1,2) owned by (1,1) yields the single-cell range (1,1)-(1,1).
			rowIndex = cp.getRow();
			columnIndex = cp.getColumn();
			CellRange cellRange = new CellRange(mTable, mTable.getContainer(),
					rowIndex, columnIndex, rowIndex, columnIndex);
			return new Cell(this.getApplication(), this, cellRange,this);
		}else {
			return null;
		}
		
	}

	/**
	 * 将表格转换为文本范围
	 * 
	 * @param format
	 * @param isNestedTableCopied
	 * @return
	 */
	public Range ConvertToText(int format, boolean isNestedTableCopied) {

		/**
		 *            分割符类型： 0 段落标记， 2 逗号， 其他为制表符
		 */
		/** 将其他格式转成定制的分割符字符 */
		char f = '\t';
		// The separator is a single char, and format 0 maps to the newline character.
		switch (format) {
		case 2:
			f = ',';
			break;
		case 0:
			f = '\n';
			break;
		default:
			f = '\t';
			break;
		}
		start();
		// The table is identified to the collection by its start offset. The returned array holds
		// the start and end offsets of the resulting text, which are used both to build the range
		// and as its explicit start and end offsets.
		long[] tl = mTables.convertToText(mTable.getStart(),f,
				isNestedTableCopied);
		TextRange2 range = new TextRange2(word, tl[0], tl[1]);
		range.setStartOffset(tl[0]);
		range.setEndOffset(tl[1]);
		end();
		// Unlike getRange, the returned Range has this Table as its parent.
		return new Range(this.getApplication(), this, range);
	}

	/**
	 * 删除表格
	 */
	public void delete() {
		// The table is removed by its block name; this wrapper keeps its reference to the block
		// afterwards.
		this.mTables.removeTable(mTable.getName());
	}

	/**
	 * 列表：为选取好的Table
	 */
	public void select() {
        mTable.select();		
	}

	/**
	 * 列表：排序，此方法不做功能 暂留
	 */
	public void sort(boolean isSeparatorChar, Object columnIndex,
			int sortField, int isLanguageID, Object languageID,
			int isSortOrder, int sortOrder, Object CaseSensitive,
			int isWidechars, int widechars, boolean isFormat,
			boolean isCaseSensitive, boolean isOpposite,
			boolean isUseStrokeCount, boolean isJapaneseGojuon,
			boolean isIdeographicVariants, int codePage) {

	}

	/**
	 * 列表：升序
	 * 
	 */
	public void sortAscending() {
		// sort(false) sorts ascending and sort(true) descending, matching sortDescending below.
		mTable.sort(false);
	}

	/**
	 * 列表：降序
	 * 
	 */
	public void sortDescending() {
		mTable.sort(true);
	}

	/**
	 * 列表：拆分表格 该方法没有实现
	 * 
	 * @param beforeRow
	 *            1基 序数 拆分点前面的某一行的编号的索引 （ 将成为新表的最上面一行 ）。
	 * @return
	 */
	public Table split(Object beforeRow) {
		return null;
	}

	/**
	 * 列表：将最近被执行的自动套用格式应用到指定范围或表格
	 * 
	 */
	public void updateAutoFormat(){
		
	}

	/**
	 * 非空判断
	 */
	private void checkIsNull() {
		if (mTable == null) {
			throw new NullPointerException();
		}
	}

	/**
	 * 判断行索引是否越界
	 * 
	 * @param rowIndex
	 * @param rowCount
	 * @return
	 */
	private int checkRow(int rowIndex, int rowCount) {
		rowIndex = rowIndex - 1;// 单元格索引以1为基的索引，内置以0为基
		// With 3 rows, input 1 becomes 0 and passes, input 4 becomes 3 and fails, and input 0
		// becomes -1 and fails. The message adds 1 back so it shows the caller's original value.
		if (rowIndex >= 0 && rowIndex < rowCount) {
			return rowIndex;
		}
		throw new MacroRunException("给定的区域地址错误或越界: "+(rowIndex+1));
	}

	/**
	 * 判断列索引是否越界
	 * 
	 * @param columnIndex
	 * @param colCount
	 * @return
	 */
	private int checkColumn(int columnIndex, int colCount) {
		columnIndex = columnIndex - 1;// 单元格索引以1为基的索引，内置以0为基
		// Same check as checkRow, against the column count.
		if (columnIndex >= 0 && columnIndex < colCount) {
			return columnIndex;
		}
		throw new MacroRunException("给定的区域地址错误或越界: "+(columnIndex+1));
	}

	public TableBlock getMTable() {
		return mTable;
	}
	
	public int getRowCount() {
		// Used by cell() as the row bound.
		return mTable.getRowCount();
	}
	
	public int getColCount() {
		// Total column count of the block, used by cell() as the column bound; getRows instead
		// uses the cell count of the last row.
		return mTable.getColumnCount();
	}
	
	/**
	 * 文档即将被修改
	 */
	private void start() {
		// beginChange is called before prepareEdit, and each start() is matched by one end() in
		// ConvertToText and autoFormat.
		word.getChangeNotifier().beginChange(word, 1023);
		word.prepareEdit();
	}
	
	/**
	 * 文档修改结束
	 */
	private void end() {
		// Closes the change begun in start(); the code passed here differs from the one passed to
		// beginChange.
		word.getChangeNotifier().endChange(word, 15);
	}
}
