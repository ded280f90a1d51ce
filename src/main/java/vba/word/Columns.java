/*
 * Represents a block of adjacent table columns as one cell range and hands out single-column
 * Column objects. Each Column shares the block's row bounds and points back to this collection, so
 * its index counts from this range's start. Setters fetch one range model for the whole bounds,
 * write each column from startColumn to endColumn inclusive, and then call apply() once. Getters
 * for borders, shading and preferred width ask that range model as a whole. The application comes
 * from macroParent and the parent is the Table.
 */
package vba.word;

import core.text.attr.BorderData;
import engine.writer.model.CellRange;
import engine.writer.model.TableColumnModel;
import app.core.layout.table.TableBlock;

import vba.office.OfficeBaseImpl;

public class Columns extends OfficeBaseImpl {
	private CellRange mCellRange;
	private TableBlock mTable;
	private Table table;

	public Columns(Object macroParent, TableBlock table, CellRange cr,
			Table macroTable) {
		// The macro table is passed as the parent, so getParent() on this collection, and on the
		// Column objects it builds, yields that Table.
		super(macroParent, macroTable);
		this.table = macroTable;
		mTable = table;
		mCellRange = cr;
	}

	public CellRange getColumnRange() {
		return mCellRange;
	}

	// Add
	public Column add(Column Before) {
		// The new column is inserted at Before's end column, used for both column bounds of the
		// insert, over Before's rows; the range returned by insertColumn becomes the new Column,
		// tied to this collection.
		CellRange range = Before.getColumnRange();
		int startRow = range.getStartRow();
		int startColumn = range.getStartColumn();
		int endRow = range.getEndRow();
		int endColumn = range.getEndColumn();
		range = mTable.insertColumn(false, startRow, endColumn, endRow,
				endColumn);
		return new Column(getApplication(), getParent(), range, this, table);
	}

	// AutoFit
	public void autoFit() {
	};

	// Borders
	public Borders getBorders() {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startColumn = mCellRange.getStartColumn();
		int endColumn = mCellRange.getEndColumn();

		TableColumnModel rangemodel = mTable.getColumnRangeModel(startRow,
				startColumn, endRow, endColumn);
		BorderData border = rangemodel.getBorderData();
		if (null != border) {
			return new Borders((Application) getApplication(), this, border);
		}
		// Null is returned when the range model has no border data.
		return null;
	}

	// Count
	public int getCount() {
		int startColumn = mCellRange.getStartColumn();
		int endColumn = mCellRange.getEndColumn();
		// Bounds are inclusive: columns 2 to 4 give 4 - 2 + 1 = 3.
		return endColumn - startColumn + 1;
	}

	// Delete
	public void delete() {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startColumn = mCellRange.getStartColumn();
		int endColumn = mCellRange.getEndColumn();
		mTable.deleteRange(startRow, startColumn, endRow, endColumn);
	}

	// DistributeWidth
	public void distributeWidth() {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startColumn = mCellRange.getStartColumn();
		int endColumn = mCellRange.getEndColumn();
		// distributeColumns receives false together with this range's full bounds.
		mTable.distributeColumns(false, startRow, startColumn, endRow,
				endColumn);
	}

	// First
	public Column getFirst() {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startColumn = mCellRange.getStartColumn();
		int endColumn = mCellRange.getEndColumn();

		// First and last are single-column ranges at the start or end column of this range, not of
		// the whole table.
		CellRange range = new CellRange(mTable, mTable.getDocumentRef(),
				startRow, startColumn, endRow, startColumn);
		return new Column(getApplication(), getParent(), range, this, table);
	}

	// item
	public Column item(int iIndex) {
		// The index is 1-based; 0 or less yields null rather than an exception.
		if (iIndex < 1)  {
			return null;
		}
		int i = iIndex - 1;
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startColumn = mCellRange.getStartColumn();
		int endColumn = mCellRange.getEndColumn();
		
		// An index past the range also yields null: with columns 2 to 4, item(2) gives column 3,
		// while item(4) would need column 5 and returns null.
		if(startColumn + i > endColumn)
				return null;
		
		CellRange range = new CellRange(mTable, mTable.getDocumentRef(),
				startRow, startColumn + i, endRow, startColumn + i);
		return new Column(getApplication(), getParent(), range, this, table);
	}

	// Last
	public Column getLast() {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startColumn = mCellRange.getStartColumn();
		int endColumn = mCellRange.getEndColumn();

		CellRange range = new CellRange(mTable, mTable.getDocumentRef(),
				startRow, endColumn, endRow, endColumn);
		return new Column(getApplication(), getParent(), range, this, table);
	}

	// NestingLevel
	public int getNestingLevel() {
		return 1;
	};

	// PreferredWidth
	public void setPreferredWidth(float width) {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startColumn = mCellRange.getStartColumn();
		int endColumn = mCellRange.getEndColumn();

		TableColumnModel columnModel = mTable.getColumnRangeModel(startRow,
				startColumn, endRow, endColumn);
		// Every column in the range gets the same width, and one apply() then commits all of them.
		for (int i = startColumn; i <= endColumn; i++) {
			columnModel.setColumnWidth(width, i);
		}
		columnModel.apply();
	}

	public float getPreferredWidth() {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startColumn = mCellRange.getStartColumn();
		int endColumn = mCellRange.getEndColumn();

		return mTable.getColumnRangeModel(startRow, startColumn, endRow,
				endColumn).getPreferredWidth();
	}

	// PreferredWidthType
	public void setPreferredWidthType(int type) {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startColumn = mCellRange.getStartColumn();
		int endColumn = mCellRange.getEndColumn();
		TableColumnModel columnModel = mTable.getColumnRangeModel(startRow,
				startColumn, endRow, endColumn);
		for (int i = startColumn; i <= endColumn; i++) {
			// Type 3 sets the percent flag for each column in the range; any other type clears it.
			columnModel.setPreferredWidthTypeAt(type == 3 ? true : false, i);
		}
		columnModel.apply();

	}

	public float getPreferredWidthType() {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startColumn = mCellRange.getStartColumn();
		int endColumn = mCellRange.getEndColumn();
		if (mTable.getColumnRangeModel(startRow, startColumn, endRow, endColumn)
				.isPreferredWidthType()) {
			return 3;
		}
		return 2;
	}

	// select
	public void select() {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startColumn = mCellRange.getStartColumn();
		int endColumn = mCellRange.getEndColumn();
		mTable.selectRange(startRow, startColumn, endRow, endColumn);
	}

	// setWidth
	public void setWidth(float width, int type) {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startColumn = mCellRange.getStartColumn();
		int endColumn = mCellRange.getEndColumn();
		TableColumnModel columnModel = mTable.getColumnRangeModel(startRow,
				startColumn, endRow, endColumn);
		for (int i = startColumn; i <= endColumn; i++) {
			columnModel.setColumnWidth(width, i);
			columnModel.setPreferredWidthTypeAt(type == 3 ? true : false, i);
		}
		columnModel.apply();
	}

	// Shading
	public Shading getShading() {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startColumn = mCellRange.getStartColumn();
		int endColumn = mCellRange.getEndColumn();

		return new Shading(getApplication(), this, mTable.getColumnRangeModel(
				startRow, startColumn, endRow, endColumn).getShadingModel());
	}

	// Width
	public void setWidth(float width) {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startColumn = mCellRange.getStartColumn();
		int endColumn = mCellRange.getEndColumn();
		TableColumnModel columnModel = mTable.getColumnRangeModel(startRow,
				startColumn, endRow, endColumn);
		for (int i = startColumn; i <= endColumn; i++) {
			columnModel.setColumnWidth(width, i);
		}
		columnModel.apply();
	}

	public float getWidth() {
		int startRow = mCellRange.getStartRow();
		int endRow = mCellRange.getEndRow();
		int startColumn = mCellRange.getStartColumn();
		int endColumn = mCellRange.getEndColumn();
		float columnwidth = 0x0;
		// Sums each column's width from startColumn to endColumn, so widths 50, 60 and 70 give
		// 180; the range model is fetched again for every column.
		for (int i = startColumn; i <= endColumn; i++) {
			columnwidth += mTable.getColumnRangeModel(startRow, startColumn,
					endRow, endColumn).getColumnWidth(i);
		}
		return columnwidth;
	}

	protected void setStartColumnIndex(int index) {
		// Moves the start bound of the held range, which getCount, item and the getIndex of Column
		// objects handed out read at their next call.
		mCellRange.setStartColumn(index);
	}

	protected void setEndColumnIndex(int index) {
		mCellRange.setEndColumn(index);
	}

}
