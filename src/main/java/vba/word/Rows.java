/*
 * Presents a contiguous block of table rows to macros as a collection. It holds the block's cell
 * span, the layout table block and the owning Table. Format getters read one TableFormat for the
 * whole span, while setters fetch one, change it and commit with apply. Settings made per row are
 * looped from startRow to endRow. item, getFirst and getLast turn 1-based positions into Row
 * objects, getCount derives the size from the span, and add inserts rows through the span's table
 * model. Direction and text conversion are delegated to the owning Table.
 */
package vba.word;

import core.text.attr.BorderData;
import engine.writer.model.CellRange;
import engine.doc.model.TableFormat;
import app.core.layout.table.TableBlock;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;

/**
 * 返回表格中所有行的集合
 * 
 */
public class Rows extends OfficeBaseImpl {

	/**
	 * Owning Table, used for direction, text conversion and first/last lookup, and as the parent
	 * of Borders and fallback parent of Row objects.
	 */
	private Table table;
	/**
	 * Span covered by this collection, with 0-based row numbers. getCount, item and add require it
	 * to be non-null.
	 */
	private CellRange mCellRange;
	/**
	 * Layout table block that answers format queries and performs deletion, distribution and
	 * selection over the span.
	 */
	private TableBlock mTable;

	public Rows(Object aplication, Object doc, CellRange cellRange,
			TableBlock mTable, Table table) {
		super(aplication, doc);
		mCellRange = cellRange;
		this.table = table;
		this.mTable = mTable;
	}

	/**
	 * 返回本类句柄
	 * 
	 * @return CellRangeInfo 本类句柄
	 */
	public CellRange getRowsRange() {
		return mCellRange;
	}

	/**
	 * 返回或设置表格的对齐方式
	 * 
	 * @return 对齐方式<br>
	 *         WdRowAlignmentLeft 行与左边距对齐。<br>
	 *         WdRowAlignmentCenter 居中对齐行。<br>
	 *         WdRowAlignmentRight 行与右边距对齐。
	 */
	public int getAlignment() {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();
		// This reads the format for this span, whereas Row.getAlignment reads the table-wide
		// format.
		int alignment = mTable.getFormat(startRow, startCol, endRow,
				endCol).getAlignment();
		return alignment;

	}

	/**
	 * 返回或设置一个值，该值指示表格中跨页的行是否中断。 如果在表格的多个页面上显示一行时，则该行在 Word 中将被视为可中断。
	 * 
	 * @return 如果允许在表格中跨页行中断，则为 true；如果不允许在表格中跨页行中断，则为 false。
	 */
	public boolean getAllowBreakAcrossPages() {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();
		boolean allowBreakAcrossPages = mTable.getFormat(startRow,
				startCol, endRow, endCol).isAllowBreakAcrossPages();
		return allowBreakAcrossPages;
	}

	/**
	 * 返回表格后的浮动表格是否能与该表格重叠
	 * 
	 * @return 如果浮动表格能与该表格重叠，则为 true；否则为 false。
	 */
	public boolean getAllowOverlap() {
		return true;
	}

	/**
	 * 返回边框
	 * 
	 * @return 边框
	 */
	public Borders getBorders() {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();
		BorderData border = mTable.getFormat(startRow, startCol, endRow,
				endCol).getBorders();
		// Borders are parented by the owning Table rather than by this collection, and missing
		// border data gives null.
		return border == null ? null : new Borders(
				(Application) getApplication(), table, border);
	}

	/**
	 * 获取表格行数
	 * 
	 * @return 行数
	 */
	public int getCount() {
		checkIsNull();
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		// Inclusive span size; e.g. rows 2 to 5 give 5 - 2 + 1 = 4.
		return endRow - startRow + 1;
	}

	/**
	 * 返回或设置该区域与浮动表格底部边框的距离，以点为单位
	 * 
	 * @return 距离，以点为单位
	 */
	public float getDistanceBottom() {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();
		// The four distance getters each read one value from the span's format, and the matching
		// setters write it back through apply.
		float distance = mTable.getFormat(startRow, startCol, endRow,
				endCol).getDistanceBottom();
		return distance;

	}

	/**
	 * 返回或设置该区域与浮动表格左边框的距离，以点为单位
	 * 
	 * @return 距离，以点为单位
	 */
	public float getDistanceLeft() {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();
		float distance = mTable.getFormat(startRow, startCol, endRow,
				endCol).getDistanceLeft();
		return distance;

	}

	/**
	 * 返回或设置该区域与浮动表格右边框的距离，以点为单位
	 * 
	 * @return 距离，以点为单位
	 */
	public float getDistanceRight() {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();
		float distance = mTable.getFormat(startRow, startCol, endRow,
				endCol).getDistanceRight();
		return distance;

	}

	/**
	 * 返回或设置该区域与浮动表格顶边框的距离，以点为单位
	 * 
	 * @return 距离，以点为单位
	 */
	public float getDistanceTop() {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();
		float distance = mTable.getFormat(startRow, startCol, endRow,
				endCol).getDistanceTop();
		return distance;

	}

	/**
	 * 返回表格首行
	 * 
	 * @return Row 表格首行
	 */
	public Row getFirst() {
		int startRow = mCellRange.getStartRow();
		// Resolved through the table's full Rows collection, not this range. The item index is
		// 1-based, so this range's 0-based startRow is passed plus one.
		return table.getRows().item(startRow + 1);
	}

	/**
	 * 返回或设置一个值，用以表明指定的表格行是否以标题行的样式进行格式化。
	 * 
	 * @return 如果指定的表格行以标题行的样式进行格式化，则为 true；否则为 false。
	 */
	public boolean getHeadingFormat() {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();
		// Only the span's first row is checked for the heading flag, even when the span covers
		// several rows.
		return mTable.getFormat(startRow, startCol, endRow, endCol)
				.isRowHeadingFormat(startRow);
	}

	/**
	 * 返回或设置指定表格行的所需高度，以磅为单位。
	 * 
	 * @return 指定表格行的所需高度，以磅为单位。
	 */
	public float getHeight() {

		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();
		// Height of the span's first row, read from the span's format; Row.getHeight reads the
		// table-wide format instead.
		float height = mTable.getFormat(startRow, startCol, endRow,
				endCol).getRowHeight(startRow);
		return height;
	}

	/**
	 * 返回或设置一个常量，该常量指定表格行的高度是自动调整还是固定的
	 * 
	 * @return 常量。指定表格行的高度是自动调整还是固定的。可以是下列 WdRowHeightRule 常量之一。<br>
	 *         wdRowHeightAtLeast 指定的最小行高度。 <br>
	 *         wdRowHeightAuto 对行的高度进行自动调节。 <br>
	 *         wdRowHeightExactly 精确（固定）的行高度。
	 */
	public int getHeightRule() {

		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();
		// Exact height maps to 2 and anything else to 1, matching the value that setHeightRule
		// treats as exact.
		return mTable.getFormat(startRow, startCol, endRow, endCol)
				.isExactHeight() ? 2 : 1;

	}

	/**
	 * 返回 浮动表格或表格后浮动文本框距离页边距的水平距离，以点为单位。
	 * 
	 * @return 浮动表格或表格后浮动文本框距离页边距的水平距离
	 */

	public float getHorizontalPosition() {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();
		// The horizontal position is read from the span's format and is written back by
		// setHorizontalPosition.
		float horizontalPosition = mTable.getFormat(startRow, startCol,
				endRow, endCol).getHorizontalPosition();
		return horizontalPosition;

	}

	/**
	 * 返回表格尾行
	 * 
	 * @return Row 表格尾行
	 */
	public Row getLast() {
		int endRow = mCellRange.getEndRow();
		// Resolved through the table's full Rows collection. The item index is 1-based, so this
		// range's 0-based endRow is passed plus one.
		return table.getRows().item(endRow + 1);
	}

	/**
	 * 返回或设置长度值，这些长度值指定表格中从文档的左边页边距到区域内每行的第一个单元格之间的水平距离。
	 * 
	 * @return 长度值。
	 */
	public float getLeftIndent() {

		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();
		float indent = mTable.getFormat(startRow, startCol, endRow,
				endCol).getLeftIndent();
		return indent;
	}

	/**
	 * 返回一个值，该值表示指定表格的嵌套层数，包括指定表格在内。
	 * 
	 * @return 嵌套层数，当前固定为 1。
	 */
	public int getNestingLevel() {
		return 1;
	}

	/**
	 * 返回 浮动表格或表格后浮动文本框的基准点。
	 * 
	 * @return 浮动表格或表格后浮动文本框的基准点。
	 */

	public int getRelativeHorizontalPosition() {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();
		// The horizontal reference point is an int code from the span's format, which
		// setRelativeHorizontalPosition writes together with the current offset.
		int hp = mTable.getFormat(startRow, startCol, endRow, endCol).getRelativeHorizontalPosition();
		return hp;

	}

	/**
	 * 返回 浮动表格或表格后浮动文本框的基准点。
	 * @return 浮动表格或表格后浮动文本框的基准点。
	 */

	public int getRelativeVerticalPosition() {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();
		// The vertical reference point code is read from the span's format and is written back by
		// setRelativeVerticalPosition.
		int vp = mTable.getFormat(startRow, startCol, endRow, endCol).getRelativeVerticalPosition();
		return vp;

	}

	/**
	 * 返回底纹颜色的对象。
	 * 
	 * @return Shading 对象。
	 */
	public Shading getShading() {

		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();
		// Wraps the span's shading in a Shading object whose parent is this collection.
		return new Shading(this.getApplication(), this,mTable.getFormat(startRow, startCol, endRow, endCol).getShading());

	}

	/**
	 * 表格中相邻的两条竖线或两个单元格之间的空间
	 * 
	 * @return 单元格之间的空间（磅值）
	 */

	public float getSpaceBetweenColumns() {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();

		float space = mTable.getFormat(startRow, startCol, endRow, endCol)
				.getSpaceBetweenColumns();
		return space;

	}

	/**
	 * 返回或设置表格文本的阅读顺序。<br>
	 * 如果返回或表格文本的阅读顺序定= true，则在 LEFT TO RIGHT（从左至右）或 RIGHT TO LEFT（从右至左）阅读顺序中返回或设置表格文本<br>
	 * 如果返回或设置表格文本的阅读顺序 = false，则以 Word 默认的文本阅读顺序格式返回或设置表格文本。<br>
	 * 
	 * @return 表格文字书写方向（WdColumnDirection类）
	 */
	public int getTableDirection() {
		// Read from the owning Table rather than from this span's format.
		return table.getTableDirection();
	}

	/**
	 * 返回 浮动表格或表格后浮动文本框距离页边距的垂直距离，以点为单位。
	 * 
	 * @return 浮动表格或表格后浮动文本框距离页边距的垂直距离，以点为单位。
	 */
	public float getVerticalPosition() {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();
		float vp = mTable.getFormat(startRow, startCol, endRow, endCol)
				.getVerticalPosition();

		return vp;

	}

	/**
	 * 返回或设置对象的环绕文本。
	 * 
	 * @return 当 WdRowPositioning.wdTRUE 表示指定的表格行将连续布局在表格中或作为浮动表格进行布局。重叠的表格行一个一个的放置。<br>
	 *         当 WdRowPositioning.wdFALSE 表示指定的表格行将作为一个浮动文本框的内容来处理。
	 */
	public boolean getWrapAroundText() {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();

		int value = mTable.getFormat(startRow, startCol, endRow, endCol)
				.getWrapType();
		// Wrap type 1 maps to true and every other value to false; setWrapAroundText writes 1 or
		// 0.
		if (value == 1)
			return true;
		else
			return false;

	}

	/**
	 * 设置区域内行中单元格的对齐方式
	 * 
	 * @param rowAlignment
	 *            对齐方式常量 行与左边距对齐。<br>
	 *            WdRowAlignmentCenter 居中对齐行。<br>
	 *            WdRowAlignmentRight 行与右边距对齐。
	 */
	public void setAlignment(int rowAlignment) {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();
		TableFormat tableFormat = mTable.getFormat(startRow,
				startCol, endRow, endCol);
		// Alignment is written to the span's format, while Row.getAlignment reads it back from the
		// table-wide format.
		tableFormat.setAlignment(rowAlignment);
		tableFormat.apply();

	}

	/**
	 * 返回或设置一个值，该值指示表格中跨页的行是否中断。 如果在表格的多个页面上显示一行时，则该行在 Word 中将被视为可中断。
	 * 
	 * @param allowBreakPages
	 *            true可中断，false不可中断。
	 */
	public void setAllowBreakAcrossPages(boolean allowBreakPages) {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();
		TableFormat format = mTable
				.getFormat(startRow, startCol, endRow, endCol);
		// The single span-wide flag is set here, while Row.setAllowBreakAcrossPages sets the flag
		// for one row.
		format.setAllowBreakAcrossPages(allowBreakPages);
		format.apply();

	}

	/**
	 * 返回表格后的浮动表格是否能与该表格重叠
	 * 
	 * @param setAllowOverlap
	 *            是否能与该表格重叠
	 */

	public void setAllowOverlap(boolean setAllowOverlap) {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();
		TableFormat format = mTable
				.getFormat(startRow, startCol, endRow, endCol);
		format.setAllowOverlap(setAllowOverlap);
		format.apply();
	}

	/**
	 * 设置边框
	 * 
	 * @param borders
	 *            边框
	 */
	public void setBorders(Borders borders) {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();
		// Passing a null Borders throws NullPointerException when its border data is read.
		BorderData border = borders.getMBorderAttribute();
		TableFormat format = mTable
				.getFormat(startRow, startCol, endRow, endCol);
		format.setBorders(border);
		format.apply();

	}

	/**
	 * 返回或设置该区域与浮动表格底部边框的距离，以点为单位。
	 * 
	 * @param distanceBottom
	 *            以点为单位
	 */

	public void setDistanceBottom(float distanceBottom) {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();

		TableFormat tableFormat = mTable.getFormat(startRow,
				startCol, endRow, endCol);
		// Like every setter here, the new value reaches the table only when apply runs on the
		// fetched format.
		tableFormat.setDistanceBottom(distanceBottom);
		tableFormat.apply();

	}

	/**
	 * 返回或设置该区域与浮动表格左边框的距离，以点为单位，以点为单位。
	 * 
	 * @param distanceLeft
	 *            以点为单位，以点为单位。
	 */
	public void setDistanceLeft(float distanceLeft) {

		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();

		TableFormat tableFormat = mTable.getFormat(startRow,
				startCol, endRow, endCol);
		tableFormat.setDistanceLeft(distanceLeft);
		tableFormat.apply();
	}

	/**
	 * 返回或设置该区域与浮动表格右边框的距离，以点为单位。
	 * 
	 * @param distanceRight
	 *            以点为单位。 <br>
	 */
	public void setDistanceRight(float distanceRight) {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();
		TableFormat tableFormat = mTable.getFormat(startRow,
				startCol, endRow, endCol);
		tableFormat.setDistanceRight(distanceRight);
		tableFormat.apply();
	}

	/**
	 * 返回或设置该区域与浮动表格顶边框的距离，以点为单位。
	 * 
	 * @param distanceTop
	 *            以点为单位。 <br>
	 */
	public void setDistanceTop(float distanceTop) {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();
		TableFormat tableFormat = mTable.getFormat(startRow,
				startCol, endRow, endCol);
		tableFormat.setDistanceTop(distanceTop);
		tableFormat.apply();
	}

	/**
	 * 返回或设置一个值，用以表明指定的表格行是否以标题行的样式进行格式化。
	 * 
	 * @param setHeadingFormat
	 *            true以标题行格式出现，否则false
	 */
	public void setHeadingFormat(boolean setHeadingFormat) {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();

		TableFormat tableFormat = mTable.getFormat(startRow,
				startCol, endRow, endCol);
		// Every row in the inclusive span gets the heading flag before the single apply.
		for (int i = startRow; i <= endRow; i++) {
			tableFormat.setRowHeadingFormat(setHeadingFormat, i);
		}
		tableFormat.apply();

	}

	/**
	 * 返回或设置指定表格行的所需高度，以磅为单位。
	 * 
	 * @param setRowHeight
	 *            指定表格行的所需高度，以磅为单位。
	 */
	public void setHeight(float setRowHeight) {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();
		TableFormat tableFormat = mTable.getFormat(startRow,
				startCol, endRow, endCol);
		// The same height is set for each row in the span, and the change is committed once.
		for (int i = startRow; i <= endRow; i++)
			tableFormat.setRowHeight(setRowHeight, i);
		tableFormat.apply();

	}

	/**
	 * 返回或设置一个常量，该常量指定表格行的高度是自动调整还是固定的。
	 * 
	 * @param setHeightBy
	 *            常量，为 2 时表示固定行高
	 */
	public void setHeightRule(int setHeightBy) {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();
		TableFormat tableFormat = mTable.getFormat(startRow,
				startCol, endRow, endCol);
		// A value of 2 marks each row in the span as exact height, and any other value clears the
		// flag.
		for (int i = startRow; i <= endRow; i++)
			tableFormat.setRowExactHeight(setHeightBy == 2, i);
		tableFormat.apply();

	}

	/**
	 * 返回或设置 浮动表格或表格后浮动文本框距离页边距的水平距离，以点为单位。
	 * 
	 * @param setHorizontalPosition
	 *            以点为单位。 <br>
	 */
	public void setHorizontalPosition(float setHorizontalPosition) {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();
		TableFormat tableFormat = mTable.getFormat(startRow,
				startCol, endRow, endCol);
		tableFormat.setHorizontalPosition(setHorizontalPosition);
		tableFormat.apply();

	}

	/**
	 * 返回或设置长度值，这些长度值指定表格中从文档的左边页边距到区域内每行的第一个单元格之间的水平距离。<br>
	 * 
	 * @param setLeftIndent
	 *            以点为单位。 <br>
	 */
	public void setLeftIndent(float setLeftIndent) {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();

		TableFormat tableFormat = mTable.getFormat(startRow,
				startCol, endRow, endCol);
		tableFormat.setLeftIndent(setLeftIndent);
		tableFormat.apply();

	}

	/**
	 * 设置 浮动表格或表格后浮动文本框的水平基准点。<br>
	 * 
	 * @param setRelativeHorizontalPosition
	 *            水平基准点。
	 */
	public void setRelativeHorizontalPosition(int setRelativeHorizontalPosition) {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();
		TableFormat tableFormat = mTable.getFormat(startRow,
				startCol, endRow, endCol);
		// The current horizontal offset is read from the same format and passed along with the new
		// reference point.
		tableFormat.setRelativeHorizontalPosition(setRelativeHorizontalPosition,
				tableFormat.getHorizontalOffset());
		tableFormat.apply();

	}

	public void setRelativeVerticalPosition(int setRelativeVerticalPosition) {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();
		TableFormat tableFormat = mTable.getFormat(startRow,
				startCol, endRow, endCol);
		// The current vertical offset is read from the same format and passed along with the new
		// reference point.
		tableFormat.setRelativeVerticalPosition(setRelativeVerticalPosition, tableFormat.getVerticalOffset());
		tableFormat.apply();

	}

	/**
	 * 返回或设置表格 相邻的两条竖线或两个单元格之间的空间，以点为单位<br>
	 * 
	 * @param arg
	 *            以点为单位。
	 */
	public void setSpaceBetweenColumns(float arg) {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();
		TableFormat tableFormat = mTable.getFormat(startRow,
				startCol, endRow, endCol);
		tableFormat.setSpaceBetweenColumns(arg);
		tableFormat.apply();
	}

	/**
	 * 返回或表格文本的阅读顺序。<br>
	 * 
	 * @param setWD_COLUMN_DIRECTION
	 *            <br>
	 *            设置文字书写方向（WdColumnDirection类）
	 */
	public void setTableDirection(int setWD_COLUMN_DIRECTION) {
		// Delegated to the owning Table; this span is not passed along.
		table.setTableDirection(setWD_COLUMN_DIRECTION);

	}

	/**
	 * 返回或设置 浮动表格或表格后浮动文本框距离页边距的垂直距离，以点为单位。<br>
	 * 
	 * @param setVerticalPosition
	 *            以点为单位。 <br>
	 */
	public void setVerticalPosition(float setVerticalPosition) {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();
		TableFormat tableFormat = mTable.getFormat(startRow,
				startCol, endRow, endCol);
		tableFormat.setVerticalPosition(setVerticalPosition);
		tableFormat.apply();

	}

	/**
	 * 返回或设置对象的环绕文本。<br>
	 * 
	 * @param isWrapAround
	 *            当 WdRowPositioning.wdTRUE 表示指定的表格行将连续布局在表格中或作为浮动表格进行布局。重叠的表格行一个一个的放置。<br>
	 *            <br>
	 *            当 WdRowPositioning.wdFALSE 表示指定的表格行将作为一个浮动文本框的内容来处理。
	 */
	public void setWrapAroundText(boolean isWrapAround) {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();
		TableFormat tableFormat = mTable.getFormat(startRow,
				startCol, endRow, endCol);
		// true is stored as wrap type 1 and false as 0, the values that getWrapAroundText reads
		// back.
		tableFormat.setWrapType(isWrapAround ? 1 : 0);
		tableFormat.apply();

	}

	/**
	 * 向表格添加新行
	 * 
	 * @param before
	 *            将新行插入该行上方。<br>
	 *            Row 现有表格中的一行。新行是在 <br>
	 *            before 之前添加的。如果没有指定，则将新行添加到表格结尾。
	 * @return Row 新添加的行
	 */

	public Row add(Row before) {
		checkIsNull();
		// The new row goes after the table row at index: with before given, the row above before
		// (-1 for the first row). Without it, the position is this range's endRow.
		int index = -1;
		if (before != null)
			index = before.getRowRange().getStartRow() - 1;
		else
			index = mCellRange.getEndRow();
		// Inserts through the span's own table model across this span's columns, using index as
		// both the start and end row.
		CellRange newRowRange = mCellRange.getTable().insertRows(
				false, index, mCellRange.getStartColumn(), index, mCellRange.getEndColumn());
		// A null result from the insert gives null instead of a Row.
		if (newRowRange == null)
			return null;
		// The new Row's Rows is this collection, so its getIndex is measured against this span.
		return new Row((Application) getApplication(), getParent(),
				newRowRange, mTable, this, table);

	}

	/**
	 * 返回一个 Range 对象，该对象表示由当前对象所代表的表格或行转换形成的段落文本<br>
	 * 
	 * @param separatorcharacter
	 *            当设置成 Paragraph 时（默认值），文本被转换为每行一个段落。 <br>
	 *            <br>
	 *            当设置成 Tab 时，文本中的每个单元格都由制表符分隔。<br>
	 *            <br>
	 *            当设置成一个字符（可以是任何字符）时，文本中的每个单元格都由指定的字符分隔。<br>
	 * @param nestedTables
	 *            为 True 表示所有嵌套表将被转换为段落文本。 如果不指定此参数，则其默认值将为 False，即嵌套表将不会转换为段落文本。
	 * @return Range 一个 Range 对象，该对象表示由当前对象所代表的表格或行转换形成的段落文本。
	 */
	public Range convertToText(int separatorcharacter, boolean nestedTables) {
		return table.ConvertToText(separatorcharacter, nestedTables);
	}

	/**
	 * 删除当前区域
	 */
	public void delete() {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();
		// Hands the whole span, with the literal 2 as first argument, to the block's cell
		// deletion.
		this.mTable.deleteCells(2, startRow, startCol, endRow, endCol);

	}

	/**
	 * 分布当前区域高度
	 */
	public void distributeHeight() {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();

		// Passes the span's full bounds to the block's distribution call.
		this.mTable.distributeCells(false, startRow, startCol, endRow, endCol);

	}

	/**
	 * 根据索引返回表格的行
	 * 
	 * @param index
	 *            索引
	 * @return Row当前行
	 */
	public Row item(int index) {
		checkIsNull();
		// Out-of-range positions throw MacroRunException, unlike Revisions.item which returns
		// null; e.g. with 4 rows, item(5) throws.
		if (index < 1 || index > getCount())
			throw new MacroRunException("参数越界: " + index);
		int startRow = mCellRange.getStartRow();
		// The 1-based position is mapped to a table row; e.g. a span starting at row 2 with index
		// 3 gives row 2 + 2 = 4.
		CellRange newRange = mCellRange.getTable().getRowRange(
				startRow + (index - 1));
		// A null row range from the table model ends the lookup with a MacroRunException.
		if (newRange == null)
			throw new MacroRunException(
					"必须满足前置条件：无法访问此集合中单独的行，因为表格中有纵向合并的单元格");
		// The new Row is parented by the Table that getParentOfRow resolves.
		return new Row(getApplication(), getParentOfRow(),
				newRange, mTable, this, table);

	}

	/**
	 * Uses this collection's parent when it is a Table, and otherwise falls back to the stored
	 * Table.
	 */
	private Table getParentOfRow() {
		Object parent = getParent();
		if (parent instanceof Table)
			return (Table) parent;
		else
			return this.table;
	}

	public void select() {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();

		// Selects the whole span in the layout block.
		this.mTable.select(startRow, startCol, endRow, endCol);
		
	}

	/**
	 * For each row, the exact flag is set before the height, and 2 means exact; one apply commits
	 * both.
	 */
	public void setHeight(float setRowHeight, int setHeightBy) {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();
		TableFormat tableFormat = mTable.getFormat(startRow,
				startCol, endRow, endCol);
		for (int i = startRow; i <= endRow; i++) {
			tableFormat.setRowExactHeight(setHeightBy == 2, i);
			tableFormat.setRowHeight(setRowHeight, i);
		}
		tableFormat.apply();

	}

	public void setLeftIndent(float setLeftIndent, int setRowAlignment) {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startCol = mCellRange.getStartColumn();
		int endCol = mCellRange.getEndColumn();

		TableFormat tableFormat = mTable.getFormat(startRow,
				startCol, endRow, endCol);
		tableFormat.setLeftIndent(setLeftIndent);
		tableFormat.apply();

	}

	/**
	 * Guard for getCount, item and add; the other methods dereference the span without it.
	 */
	private void checkIsNull() {
		if (this.mCellRange == null)
			throw new NullPointerException();
	}
}
