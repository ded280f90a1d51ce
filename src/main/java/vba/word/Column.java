/*
 * Wraps one column of a table block as a cell range with fixed row bounds, and reads or edits that
 * column through the block. Borders and shading come from a range model over the same bounds.
 * Widths and the percent flag go through the block's column model, keyed by the range's start
 * column, and each width or type setter ends with apply() to commit. The parent Columns collection
 * supplies the base for the 1-based index. Neighbouring columns are built as new ranges with the
 * same rows, shifted by one column.
 */
package vba.word;

import core.text.attr.BorderData;
import engine.writer.model.CellRange;
import engine.writer.model.TableColumnModel;
import app.core.layout.table.TableBlock;

import vba.office.OfficeBaseImpl;

public class Column extends OfficeBaseImpl {
	private CellRange mcellrange;
	private TableBlock mTable;
	/**
	 * Kept as passed in and handed unchanged to Cells, whereas getNext and getPrevious pass
	 * getApplication() and getParent() instead.
	 */
	private Object app;
	private Object parent;
	private Table table;
	private Columns columns;
	
	public Column(Object app,  Object parent, CellRange cellrange, Columns columns, Table table) {
		super(app, parent);
		this.mcellrange = cellrange;
		this.parent = parent;
		this.app = app;
		// The table block is taken from the range once, so every later call edits the block the
		// range belonged to at construction.
		mTable = mcellrange.getTable();
		this.columns = columns;
		this.table = table;
	}
	
	public CellRange getColumnRange() {
		return mcellrange;
	}
	
	public void autoFit() {
	};
	
	// Borders
	public Borders getBorders() {
		int startRow = mcellrange.getStartRow();
		int endRow = mcellrange.getEndRow();
		int startColumn = mcellrange.getStartColumn();
		int endColumn = mcellrange.getEndColumn();

		TableColumnModel rangemodel = mTable.getColumnRangeModel(startRow,
				startColumn, endRow, endColumn);
		BorderData border = rangemodel.getBorderData();
		if (null != border) {
			// Null is returned, rather than an empty Borders, when the range model carries no
			// border data.
			return new Borders((Application) getApplication(), this, border);
		}
		return null;
	}
	
	// Cells
	public Cells Cells() {
		return new Cells(app, parent, mcellrange, table);
	}
	
	// delete
	public void delete() {
		int startRow = mcellrange.getStartRow();
		int endRow = mcellrange.getEndRow();
		int startColumn = mcellrange.getStartColumn();
		int endColumn = mcellrange.getEndColumn();
		mTable.deleteRange(startRow, startColumn, endRow, endColumn);
	}

	// Index
	public int getIndex() {
		// The index is relative to the start column of the owning collection's range, read at each
		// call; a collection starting at column 2 and this column starting at 4 give 4 - 2 + 1 =
		// 3.
		int startColumnIndex = columns.getColumnRange().getStartColumn();
		int startColumn = mcellrange.getStartColumn();
		return startColumn - startColumnIndex + 1;
	}

	// isFirst
	public boolean isFirst() {
		int startColumn = mcellrange.getStartColumn();
		// Column indices are zero-based here, so only table column 0 counts as first.
		if (startColumn == 0) {
			return true;
		}
		return false;
	}

	// isLast
	public boolean isLast() {
		int endColumn = mcellrange.getEndColumn();
		if (endColumn == mTable.getColumnCount() - 1) {
			return true;
		}
		return false;
	}
	
	public int getNestingLevel() {
		return 1;
	};
	
	public Column getNext() {
		int startRow = mcellrange.getStartRow();
		int endRow = mcellrange.getEndRow();
		int startColumn = mcellrange.getStartColumn();
		int endColumn = mcellrange.getEndColumn();

		// At the last table column there is no next column and null is returned; otherwise the new
		// range keeps the rows and covers only endColumn + 1.
		if (endColumn == mTable.getColumnCount() - 1) {
			return null;
		}

		CellRange range = new CellRange(mTable, mTable.getDocumentRef(),
				startRow, endColumn + 1, endRow, endColumn + 1);
		return new Column(getApplication(), getParent(), range, columns, table);
	}

	// setPreferredWidth
	public void setPreferredWidth(float width) {
		int startColumn = mcellrange.getStartColumn();
		mTable.getColumnModel().setColumnWidth(width, startColumn);
		
		TableColumnModel columnModel = mTable.getColumnModel();
		columnModel.setColumnWidth(width, startColumn);
		columnModel.apply();
	}

	// getPreferredWidth
	public float getPreferredWidth() {
		int startColumn = mcellrange.getStartColumn();
		float width = mTable.getColumnModel().getColumnWidth(startColumn);
		// Unlike getWidth, the stored width is passed through WPUtil.round with 2 before it is
		// returned.
		return (float) WPUtil.round(width, 2);
	}

	// setPreferredWidthType
	public void setPreferredWidthType(int type) {
		int startColumn = mcellrange.getStartColumn();
		TableColumnModel columnModel = mTable.getColumnModel();
		// Only type 3 sets the percent flag; every other value clears it.
		columnModel.setPreferredWidthTypeAt(type == 3?true:false, startColumn);
		
		columnModel.apply();
	}

	public float getPreferredWidthType() {
		int startColumn = mcellrange.getStartColumn();
		if (mTable.getColumnModel().isPreferredWidthPercent(startColumn)) {
			// Reports 3 when the start column is flagged percent and 2 otherwise, so any type set
			// other than 3 reads back as 2.
			return 3;
		}
		return 2;
	}

	// getPrevious
	public Column getPrevious() {
		int startRow = mcellrange.getStartRow();
		int endRow = mcellrange.getEndRow();
		int startColumn = mcellrange.getStartColumn();
		int endColumn = mcellrange.getEndColumn();

		// Column 0 has no previous column; otherwise the range keeps the rows and covers only
		// startColumn - 1.
		if (startColumn == 0) {
			return null;
		}

		CellRange range = new CellRange(mTable, mTable.getDocumentRef(),
				startRow, startColumn - 1, endRow, startColumn - 1);
		return new Column(getApplication(), getParent(), range, columns, table);
	}

	// select
	public void select() {
		int startRow = mcellrange.getStartRow();
		int endRow = mcellrange.getEndRow();
		int startColumn = mcellrange.getStartColumn();
		int endColumn = mcellrange.getEndColumn();

		mTable.selectRange(startRow, startColumn, endRow, endColumn);
	}

	// setWidth
	public void setWidth(float columnWidth, int type) {
		int startColumn = mcellrange.getStartColumn();
		mTable.getColumnModel().setColumnWidth(columnWidth, startColumn);
		// Width and percent flag are written for the start column only, even when the range spans
		// more columns.
		mTable.getColumnModel().setPreferredWidthTypeAt(type == 3?true:false, startColumn);
		
		TableColumnModel columnModel = mTable.getColumnModel();
		columnModel.setColumnWidth(columnWidth, startColumn);
		columnModel.setPreferredWidthTypeAt(type == 3?true:false, startColumn);
		columnModel.apply();
	}

	// getShading
	public Shading getShading() {
		int startRow = mcellrange.getStartRow();
		int endRow = mcellrange.getEndRow();
		int startColumn = mcellrange.getStartColumn();
		int endColumn = mcellrange.getEndColumn();

		return new Shading(getApplication(), this, mTable.getColumnRangeModel(
				startRow, startColumn, endRow, endColumn).getShadingModel());
	}

	// sort
	public void sort(boolean excludeHeader, int fieldNumber,
			int sortFieldType, boolean caseSensitive, boolean ignoreThe,
			boolean language, boolean direction, boolean ignoreHAM,
			boolean ignoreDWF, int fieldSeparator) {
	}

	public void setWidth(float width) {
		int startColumn = mcellrange.getStartColumn();
		TableColumnModel columnModel = mTable.getColumnModel();
		columnModel.setColumnWidth(width, startColumn);
		
		columnModel.apply();
	}

	public float getWidth() {
		int startColumn = mcellrange.getStartColumn();
		// Raw width of the start column, not rounded as in getPreferredWidth.
		return mTable.getColumnModel().getColumnWidth(startColumn);
	}
}
