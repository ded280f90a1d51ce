/*
 * Presents one table row to macros by keeping the row's cell span together with the layout table
 * block, the owning Table and the Rows collection it came from. Getters read a TableFormat from
 * the block for that span, and setters fetch a TableFormat, change it and then call apply. Row
 * numbers in the span are 0-based, while getIndex reports a 1-based position inside the parent
 * Rows span. getNext and getPrevious build fresh Row objects over the adjacent table row that
 * share the same block, Table and Rows.
 */
package vba.word;

import core.text.attr.BorderData;
import engine.writer.model.CellRange;
import app.document.view.DocumentView;
import engine.doc.model.TableFormat;
import app.core.layout.table.TableBlock;
import app.writer.textrange.TextRange2;

import vba.office.OfficeBaseImpl;

/**
 * 表示表格中的某一行 <br>
 * 
 */
public class Row extends OfficeBaseImpl {

	/**
	 * Cell span of this row. Most methods read its four bounds and pass them to the block in the
	 * order startRow, startCol, endRow, endCol.
	 */
	private CellRange mcellRange;
	private Table table;
	/**
	 * Collection this row was created from. getIndex measures against its span, and rows made by
	 * getNext and getPrevious keep pointing at it.
	 */
	private Rows rows;
	/**
	 * Layout table block that answers format queries, text positions, deletion and selection for
	 * this row.
	 */
	private TableBlock mTable;

	public Row(Object app, Object object, CellRange rowRange,
			TableBlock mTable, Rows element, Table table) {
		super(app, object);
		this.mcellRange = rowRange;
		this.table = table;
		this.mTable = mTable;
		rows = element;
	}

	/**
	 * 获取当前行句柄。
	 * 
	 * @return
	 */

	public CellRange getRowRange() {
		return mcellRange;
	}

	/**
	 * 返回或设置当前行的对齐方式
	 * 
	 * @return int 对齐方式常量。可取值<br>
	 *         WdRowAlignmentLeft 行与左边距对齐。<br>
	 *         WdRowAlignmentCenter 居中对齐行。<br>
	 *         WdRowAlignmentRight 行与右边距对齐。
	 */
	public int getAlignment() {
		// Alignment is read from the whole table's format, not from a format for this row's span.
		int alignment = mTable.getTableFormat().getAlignment();
		return alignment;
	}

	/**
	 * 返回或设置一个值，该值指示表格中跨页的行是否中断。 如果在表格的多个页面上显示一行时，则该行在 Word 中将被视为可中断。
	 * 
	 * @return 如果允许在表格中跨页行中断，则为 true；如果不允许在表格中跨页行中断，则为 false。
	 */
	public boolean getAllowBreakAcrossPages() {
		// The format is requested for this row's full span, and its single break flag is returned.
		boolean flag = mTable.getFormat(mcellRange.getStartRow(), mcellRange.getStartColumn(),
				mcellRange.getEndRow(), mcellRange.getEndColumn()).isAllowBreakAcrossPages();
		return flag;

	}

	/**
	 * 返回当前行的边框
	 *
	 * @return 边框，没有时为 null
	 */
	public Borders getBorders() {
		int startRow = mcellRange.getStartRow();
		int endRow = mcellRange.getEndRow();
		int startCol = mcellRange.getStartColumn();
		int endCol = mcellRange.getEndColumn();
		BorderData border = mTable.getFormat(startRow, startCol, endRow, endCol)
				.getBorders();
		// A span without border data gives null rather than an empty Borders.
		return border == null ? null : new Borders(
				(Application) getApplication(), this, border);

	}

	/**
	 * 返回与指定表格行有关的 Cells 集合
	 * 
	 * @return 与指定表格行有关的 Cells 集合
	 */
	public Cells getCells() {
		// Fails with NullPointerException at once when the row has no span, before Cells is built
		// from it.
		checkIsNull();
		return new Cells(getApplication(), this, mcellRange, table);
	}

	/**
	 * 返回或设置一个值，用以表明指定的表格行是否以标题行的样式进行格式化
	 * 
	 * @return 如果指定的表格行以标题行的样式进行格式化，则为 true；否则为 false。*/

	public boolean getHeadingFormat() {
		// Only the span's first row is checked, and its heading flag stands for the whole Row.
		boolean flag = mTable.getTableFormat().isRowHeadingFormat(mcellRange.getStartRow());

		return flag;
	}

	/**
	 * 返回或设置指定表格行的所需高度，以磅为单位
	 *
	 * @return 指定表格行的所需高度，以磅为单位。
	 */
	public float getHeight() {
		int startRow = mcellRange.getStartRow();
		int endRow = mcellRange.getEndRow();
		int startCol = mcellRange.getStartColumn();
		int endCol = mcellRange.getEndColumn();
		// Height of the span's first row, taken from the table-wide format rather than the span's
		// format.
		return mTable.getTableFormat().getRowHeight(
				startRow);
	}

	/**
	 * 返回或设置一个常量，该常量指定表格行的高度是自动调整还是固定的
	 * @return 常量。指定表格行的高度是自动调整还是固定的。可以是下列 WdRowHeightRule 常量之一。<br>
	 * wdRowHeightAtLeast 指定的最小行高度。 <br>
	 * wdRowHeightAuto 对行的高度进行自动调节。 <br>
	 * wdRowHeightExactly 精确（固定）的行高度。
	 *
	 */
	public int getHeightRule() {

		// The exact-height flag maps to 2 and anything else to 1; setHeightRule and
		// setHeight(float, int) treat 2 the same way.
		return mTable.getFormat(mcellRange.getStartRow(), mcellRange.getStartColumn(),
				mcellRange.getEndRow(), mcellRange.getEndColumn()).isExactHeight() ? 2 : 1;
	}

	/**
	 * 返回或设置表格行的标记
	 * @return  String表格行标记
	 *
	 */
	
	public String getID() {
		return null;
	}

	/**
	 * 返回一个值，用以标识指定的表格行在表格中的位置
	 * @return 表示指定的表格行在表格中的位置
	 */
	public int getIndex() {

		CellRange range = rows.getRowsRange();
		// Position relative to the parent Rows span, counting from 1; e.g. with Rows spanning
		// table rows 2 to 5 and this row at 4, the result is 4 - 2 + 1 = 3.
		return mcellRange.getStartRow() - range.getStartRow() + 1;

	}

	/**
	 * 如果行为指定表格的第一行，则为 True
	 *
	 * @return 如果行为指定表格的第一行，则为 True
	 */

	public boolean isFirst() {
		int startRow = mcellRange.getStartRow();
		int endRow = mcellRange.getEndRow();
		int startCol = mcellRange.getStartColumn();
		int endCol = mcellRange.getEndColumn();
		// True only when the span starts at table row 0, whichever Rows collection this Row came
		// from.
		if (startRow == 0)
			return true;
		else
			return false;

	}

	/**
	 * 如果行为指定表格的最后一行，则为 True。
	 *
	 * @return  如果行为指定表格的最后一行，则为 True。
	 */

	public boolean isLast() {
		int startRow = mcellRange.getStartRow();
		int endRow = mcellRange.getEndRow();
		int startCol = mcellRange.getStartColumn();
		int endCol = mcellRange.getEndColumn();

		// Compares against the owning Table's row count; e.g. with 5 rows, the last one has
		// 0-based index 4.
		if (endRow == table.getRowCount() - 1)
			return true;
		else
			return false;

	}

	/**
	 * 返回或设置长度值，这些长度值指定表格中从文档的左边页边距到行的第一个单元格之间的水平距离
	 *
	 * @return 长度值。
	 */
	public float getLeftIndent() {
		int startRow = mcellRange.getStartRow();
		int endRow = mcellRange.getEndRow();
		int startCol = mcellRange.getStartColumn();
		int endCol = mcellRange.getEndColumn();
		float indent = mTable.getFormat(startRow, startCol, endRow, endCol)
				.getLeftIndent();
		return indent;

	}

	/**
	 * 返回一个整数，该整数表示表格的嵌套层数，包括指定表格在内
	 * 
	 * @return 整数，该整数表示表格的嵌套层数，包括指定表格在内
	 */
	public int getNestingLevel() {
		return 1;
	}

	/**
	 * 返回一个 Row 对象，该对象表示表格中的下一行
	 *		 
	 * @return 一个 Row 对象，该对象表示表格中的下一行
	 */
	public Row getNext() {
		int startRow = mcellRange.getStartRow();
		int endRow = mcellRange.getEndRow();
		int startCol = mcellRange.getStartColumn();
		int endCol = mcellRange.getEndColumn();
		// There is no next row once endRow + 1 reaches the row count; e.g. with 5 rows, a row at
		// index 4 returns null.
		if (endRow + 1 >= table.getRowCount())
			return null;
		// The next row keeps this row's column bounds and gets the Table as its parent, not the
		// object this Row was created under.
		return new Row(getApplication(), table, new CellRange(mTable,
				mTable, endRow + 1, startCol, endRow + 1, endCol), mTable,
				rows, table);
	}

	/**
	 *返回一个 Row 对象，该对象表示表格中的前一行。
	 * @return 一个 Row 对象，该对象表示表格中的前一行。
	 */

	public Row getPrevious() {

		int startRow = mcellRange.getStartRow();
		int endRow = mcellRange.getEndRow();
		int startCol = mcellRange.getStartColumn();
		int endCol = mcellRange.getEndColumn();
		// Row 0 has no predecessor, so null is returned.
		if (startRow - 1 < 0)
			return null;
		return new Row(getApplication(), table, new CellRange(mTable,
				mTable, startRow - 1, startCol, startRow - 1, endCol), mTable,
				rows, table);

	}

	/**
	 * 返回一个 Range 对象，该对象表示表格中的行。
	 * @return 一个 Range 对象，该对象表示表格中的行。
	 */
	public Range getRange() {
		checkIsNull();
		int startRow = mcellRange.getStartRow();
		int endRow = mcellRange.getEndRow();
		int startCol = mcellRange.getStartColumn();
		int endCol = mcellRange.getEndColumn();
		// The text span runs from the start of the span's first cell to the end of its last cell.
		long start = mTable.getStartPosition(startRow, startCol);
		long end = mTable
				.getEndPosition(endRow, endCol);
		DocumentView model = mTable.getDocumentView();
		TextRange2 range = model.getTextModel().getRange(start, end);
		// Looks up the Document wrapper for the view's host, so the returned Range is parented by
		// that Document.
		Document document = ((Application) getApplication()).getDocuments()
				.getDocument(model.getHost(), model);
		return new Range(getApplication(), document, range);

	}

	/**
	 *返回底纹颜色的 Shading 对象。
	 *
	 * @return Shading 对象
	 */
	public Shading getShading() {
		
		int startRow = mcellRange.getStartRow();
		int endRow = mcellRange.getEndRow();
		int startCol = mcellRange.getStartColumn();
		int endCol = mcellRange.getEndColumn();
		return new Shading(this.getApplication(),this,mTable.getFormat(startRow, startCol, endRow, endCol).getShading());
	}

	/**
	 *  获取行中相邻的两个单元格之间的空间
	 *
	 * @return 单元格之间的空间（磅值）
	 *	 */
	public float getSpaceBetweenColumns() {
		int startRow = mcellRange.getStartRow();
		int endRow = mcellRange.getEndRow();
		int startCol = mcellRange.getStartColumn();
		int endCol = mcellRange.getEndColumn();
		float value = mTable.getFormat(startRow, startCol, endRow, endCol)
				.getSpaceBetweenColumns();
		return value;

	}

	/**
	 * 设置当前行的对中方式
	 * 
	 * @param alignment
	 *            对齐方式常量。可取值<br>
	 *            WdRowAlignmentLeft 行与左边距对齐。<br>
	 *            WdRowAlignmentCenter 居中对齐行。<br>
	 *            WdRowAlignmentRight 行与右边距对齐。
	 */

	public void setAlignment(int alignment) {

		int startRow = mcellRange.getStartRow();
		int endRow = mcellRange.getEndRow();
		int startCol = mcellRange.getStartColumn();
		int endCol = mcellRange.getEndColumn();
		TableFormat format = mTable
				.getFormat(startRow, startCol, endRow, endCol);

		// Changes reach the table only at apply; every setter here follows the same get, change,
		// apply order.
		format.setAlignment(alignment);
		format.apply();
	}

	/**
	 * 返回或设置一个值，该值指示表格中跨页的行是否中断。 如果在表格的多个页面上显示一行时，则该行在 Word 中将被视为可中断。
	 * 
	 * @param allowBreakPages
	 *            true可中断，false不可中断。
	 */
	public void setAllowBreakAcrossPages(boolean allowBreakPages) {
		int startRow = mcellRange.getStartRow();
		int endRow = mcellRange.getEndRow();
		int startCol = mcellRange.getStartColumn();
		int endCol = mcellRange.getEndColumn();
		TableFormat format = mTable
				.getFormat(startRow, startCol, endRow, endCol);
		// The break flag is set for the span's first row only.
		format.setRowAllowBreak(allowBreakPages, startRow);
		format.apply();

	}

	/**
	 * 设置边框
	 *
	 * @param borders
	 *            BorderData边框
	 */
	public void setBorders(Borders borders) {
		int startRow = mcellRange.getStartRow();
		int endRow = mcellRange.getEndRow();
		int startCol = mcellRange.getStartColumn();
		int endCol = mcellRange.getEndColumn();
		// Passing a null Borders throws NullPointerException when its border data is read.
		BorderData border = borders.getMBorderAttribute();
		TableFormat format = mTable
				.getFormat(startRow, startCol, endRow, endCol);
		format.setBorders(border);
		format.apply();
		
	}

	/**
	 * 返回或设置一个值，用以表明指定的表格行是否以标题行的样式进行格式化
	 * 
	 * @param setHeadingFormat
	 *            true以标题行格式出现，否则false
	 */
	public void setHeadingFormat(boolean setHeadingFormat) {
		int startRow = mcellRange.getStartRow();
		int endRow = mcellRange.getEndRow();
		int startCol = mcellRange.getStartColumn();
		int endCol = mcellRange.getEndColumn();
		boolean isSetted = mTable.getTableFormat().isHeadingFormat();
		TableFormat format = mTable
				.getFormat(startRow, startCol, endRow, endCol);
		// Each row from startRow to endRow inclusive gets the heading flag on one shared format,
		// which is applied once after the loop.
		for (int i = startRow; i <= endRow; i++) {
			format.setRowHeadingFormat(setHeadingFormat, i);
		}

		format.apply();

	}

	/**
	 * 返回或设置指定表格行的所需高度，以磅为单位
	 * 
	 * @param rowHeight
	 *            指定表格行的所需高度，以磅为单位。
	 */
	public void setHeight(float rowHeight) {
		int startRow = mcellRange.getStartRow();
		int endRow = mcellRange.getEndRow();
		int startCol = mcellRange.getStartColumn();
		int endCol = mcellRange.getEndColumn();
		boolean isSetByRow = mTable.getTableFormat().isHeadingFormat();
		TableFormat format = mTable
				.getFormat(startRow, startCol, endRow, endCol);
		// Every row in the span gets the same height before the single apply.
		for (int i = startRow; i <= endRow; i++) {
			format.setRowHeight(rowHeight, i);
		}
		format.apply();

	}

	/**
	 * 返回或设置一个常量，该常量指定表格行的高度是自动调整还是固定的
	 * 
	 * @param heightRule
	 *            常量。指定表格行的高度是自动调整还是固定的。可以是下列 WdRowHeightRule 常量之一。<br>
	 *            wdRowHeightAtLeast 指定的最小行高度。 <br>
	 *            wdRowHeightAuto 对行的高度进行自动调节。 <br>
	 *            wdRowHeightExactly 精确（固定）的行高度。
	 *
	 */
	public void setHeightRule(int heightRule) {
		int startRow = mcellRange.getStartRow();
		int endRow = mcellRange.getEndRow();
		int startCol = mcellRange.getStartColumn();
		int endCol = mcellRange.getEndColumn();
		boolean isSetByRow = mTable.getTableFormat().isHeadingFormat();
		TableFormat format = mTable
				.getFormat(startRow, startCol, endRow, endCol);
		for (int i = startRow; i <= endRow; i++) {
			if (heightRule == 2)
				format.setExactHeight(true);
			else
				format.setExactHeight(false);

		}
		format.apply();
	}

	/**
	 * 设置表格行的标记
	 * 
	 * @param iD
	 *            String表格行标记
	 *
	 */
	public void setID(String iD) {

	}

	/**
	 * 
	 * 返回或设置长度值，这些长度值指定表格中从文档的左边页边距到行的第一个单元格之间的水平距离
	 * 
	 * @param indent
	 *            长度值。
	 *
	 */
	public void setLeftIndent(float indent) {

		int startRow = mcellRange.getStartRow();
		int endRow = mcellRange.getEndRow();
		int startCol = mcellRange.getStartColumn();
		int endCol = mcellRange.getEndColumn();
		TableFormat tableFormat = mTable.getFormat(startRow,
				startCol, endRow, endCol);
		tableFormat.setLeftIndent(indent);
		tableFormat.apply();

	}

	/**
	 * 返回或设置表格中相邻的两条竖线之间的空间
	 * 
	 * @param space
	 *            单元格之间的空间（磅值）
	 *
	 */
	public void setSpaceBetweenColumns(float space) {
		int startRow = mcellRange.getStartRow();
		int endRow = mcellRange.getEndRow();
		int startCol = mcellRange.getStartColumn();
		int endCol = mcellRange.getEndColumn();
		TableFormat tableFormat = mTable.getFormat(startRow,
				startCol, endRow, endCol);
		tableFormat.setSpaceBetweenColumns(space);
		tableFormat.apply();
	}

	/**
	 * 返回一个 Range 对象，该对象表示由当前对象所代表的表格或行转换形成的段落文本。
	 * 
	 * @param separatorcharacter
	 *            当设置成 Paragraph 时（默认值），文本被转换为每行一个段落。 当设置成 Tab 时，文本中的每个单元格都由制表符分隔。
	 *            当设置成一个字符（可以是任何字符）时，文本中的每个单元格都由指定的字符分隔。
	 * @param nestedTables
	 *            为 True 表示所有嵌套表将被转换为段落文本。 如果不指定此参数，则其默认值将为 False，即嵌套表将不会转换为段落文本。
	 * @return 一个 Range 对象，该对象表示由当前对象所代表的表格或行转换形成的段落文本。
	 */
	public Range convertToText(int separatorcharacter, boolean nestedTables) {
		// Delegates to the owning Table with the same arguments; this row's span is not passed
		// along.
		return table.ConvertToText(separatorcharacter, nestedTables);
	}

	/**
	 * 删除指定的对象
	 */
	public void delete() {
		int startRow = mcellRange.getStartRow();
		int endRow = mcellRange.getEndRow();
		int startCol = mcellRange.getStartColumn();
		int endCol = mcellRange.getEndColumn();
		// Removes the rows of this span through the layout block, using the span's row and column
		// bounds.
		this.mTable.deleteRows(startRow, startCol, endRow, endCol);
		
	}

	/**
	 * 选中对象
	 */
	public void select() {
		int startRow = mcellRange.getStartRow();
		int endRow = mcellRange.getEndRow();
		int startCol = mcellRange.getStartColumn();
		int endCol = mcellRange.getEndColumn();
		// Selects exactly this span in the layout block.
		this.mTable.select(startRow, startCol, endRow, endCol);
		
	}

	/**
	 * For each row, the exact-height flag is set before the height, so rule and height are
	 * committed together by one apply. A heightRule of 2 means exact, and any other value clears
	 * the flag.
	 */
	public void setHeight(float rowHeight, int heightRule) {
		int startRow = mcellRange.getStartRow();
		int endRow = mcellRange.getEndRow();
		int startCol = mcellRange.getStartColumn();
		int endCol = mcellRange.getEndColumn();
		TableFormat format = mTable
				.getFormat(startRow, startCol, endRow, endCol);
		for (int i = startRow; i <= endRow; i++) {
			if (heightRule == 2)
				format.setRowExactHeight(true, i);
			else
				format.setRowExactHeight(false, i);
			format.setRowHeight(rowHeight, i);
		}
		format.apply();

	}

	public void setLeftIndent(float indent, int rowAlignment) {
		int startRow = mcellRange.getStartRow();
		int endRow = mcellRange.getEndRow();
		int startCol = mcellRange.getStartColumn();
		int endCol = mcellRange.getEndColumn();
		TableFormat tableFormat = mTable.getFormat(startRow,
				startCol, endRow, endCol);
		tableFormat.setLeftIndent(indent);
		tableFormat.apply();

	}

	/**
	 * Guard used by getCells and getRange; the other methods dereference the span without it.
	 */
	private void checkIsNull() {
		if (this.mcellRange == null)
			throw new NullPointerException();
	}

}
