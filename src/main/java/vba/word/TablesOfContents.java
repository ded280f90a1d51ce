/*
 * Exposes the document's field collection as a collection of tables of contents, with the count
 * and 1-based lookup delegated to the FieldCollection. item wraps each MarkItem it finds in a new
 * TableOfContents whose parent is this collection's parent.
 */
package vba.word;

import app.writer.textrange.MarkItem;
import core.wp.model.FieldCollection;

import vba.office.OfficeBaseImpl;

public class TablesOfContents extends OfficeBaseImpl {

	private FieldCollection mTablesOfContents ;

	public TablesOfContents(Application application, Object parent
			,FieldCollection mTablesOfContents) {
		super(application, parent);
		this.mTablesOfContents = mTablesOfContents;
	}

	/**
	 * 目录：返回收集中的目录对象的数量
	 * 
	 * @return
	 */
	public int getCount() {
		return mTablesOfContents.getCount();
	}

	/**
	 * 目录：返回要应用到目录的格式
	 * 
	 * @return
	 */
	public int getFormat() {
		return 0 ;
	}

	/**
	 * 目录：设置要应用到目录的格式
	 * 
	 * @param format
	 */
	public void setFormat(int format) {
	}

	/**
	 * 目录：增加一个目录
	 */
	public TableOfContents add(Range range, Object tabLeader,
			Object useHeadingStyles, Object tableID, Object rightAlignPageNumbers,
			Object useFields, Object lowerHeadingLevel, Object useHyperlinks,
			Object includePageNumbers, Object hidePageNumbersInWeb,
			Object useOutlineLevels, Object upperHeadingLevel) {

		return null;
	}

	/**
	 * 目录:查找报表中的项目
	 * 
	 * @param index
	 * @return
	 */
	public TableOfContents item(int index) {

		// Index is 1-based: values below 1 return null without touching the collection, and
		// item(1) reads entry 0.
		if (index < 1)
			return null;

		MarkItem tc = mTablesOfContents.getItem(index - 1);
		// A null entry from the collection also yields null rather than an exception.
		if (tc == null) {
			return null;
		}
		else {
			return new TableOfContents(
					(Application)this.getApplication(), this.getParent(), tc);
		}
	}

	public Field markEntry(Range range, Object isTextRead,
			Object isTextSort, Object pageNumberBookmarkName,
			Object enterAutoText) {

		return null;
	}
}
