/*
 * Collection wrapper over the document's DocumentTables that creates tables and looks them up by
 * 1-based position or by name. Each lookup or add builds a new Table around the TableBlock,
 * sharing the same DocumentTables and this collection, so two calls for the same table return
 * distinct wrappers over one block. Those Table objects receive this collection's parent as their
 * parent.
 */
package vba.word;

import app.core.layout.table.TableBlock;
import core.word.document.DocumentTables;

import java.util.ArrayList;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;

public class Tables extends OfficeBaseImpl {

	private DocumentTables mTables;

	public Tables(Object application, Object parent, DocumentTables mTables) {
		super(application, parent);
		this.mTables = mTables;
	}

	public int getCount(){
		return mTables.getCount();
	}

	public int getNestingLevel() {
		return 1;
	}

	public Table add(Range range, int rowCount, int columnCount, Object oldFormat, Object format) {
		range.getMRange().getLength();
		long start = range.getStart();
		// The format code defaults to 2, and only an Integer 0, 1 or 2 is copied through. Format
		// 5, or a non-Integer value such as a String, still gives 2.
		Integer intFormat = 2;
		if (format instanceof Integer) {
			switch ((Integer) format) {
			case 0:
				intFormat = 0;
				break;
			case 1:
				intFormat = 1;
				break;
			case 2:
				intFormat = 2;
				break;
			}
		}
		// The new table is inserted at the range's start offset; the range's end is not used.
		TableBlock t = mTables.addTable(start, rowCount, columnCount, intFormat, 0.0f);

		return new Table(
				this.getApplication(), this.getParent(), mTables, this, t);
	}

	/**
	 * item(1):返回第一个Table对象。
	 * 
	 * @param rowIndex
	 * @return
	 */
	public Table item(int rowIndex) {
		if (mTables == null) {
			throw new NullPointerException();
		}
		ArrayList<TableBlock> ts = mTables.getTables();
		if (ts == null) {
			throw new NullPointerException();
		}
		// Valid positions run from 1 to getCount(), and position 1 reads list element 0.
		if (rowIndex < 1 || rowIndex > this.getCount()) {
			throw new MacroRunException("参数越界: ");
		}
		return new Table(this.getApplication(), this.getParent(), mTables, this,
				ts.get(rowIndex - 1));
	}

	/**
	 * 根据表的名字查询，返回Table对象
	 * 
	 * @param caption
	 * @return
	 */
	public Table item(String caption) {
		if (mTables == null) {
			throw new NullPointerException();
		}
		ArrayList<TableBlock> ts = mTables.getTables();
		if (ts == null) {
			throw new NullPointerException();
		}
		int cn = ts.size();
		/** 遍历查询 */
		for (int i = 0; i < cn; i++) {
			TableBlock t = ts.get(i);
			/** 返回名字 */
			String c = t.getName();
			// The first table whose name equals the caption is returned; null when no name
			// matches.
			if (c.equals(caption)) {
				return new Table(this.getApplication(),
						this.getParent(), mTables, this, t);
			}
		}
		return null;
	}

}
