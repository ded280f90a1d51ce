/*
 * Lists the breaks of one laid-out page, reading the count and each range from the page on every
 * call.
 */
package vba.word;

import engine.word.layout.LayoutPage;
import app.writer.textrange.TextRange2;

import vba.office.OfficeBaseImpl;

/**
 * 分页符
 */
public class Breaks extends OfficeBaseImpl {

	private LayoutPage mPage;
	
	public Breaks(Application app, Object parentObj, LayoutPage page) {
		super(app, parentObj);

		mPage = page;
	}
	
	/**
	 * 获取分页符数量
	 */
	public int getCount() {
		return mPage.getBreakCount();
	}

	/**
	 * 获取分页符对象
	 */
	public Break Item(int idx) {
		// Indexes are 1-based. Below 1, or when the page has no range at idx - 1, the result is
		// null.
		if (idx < 1) {
			return null;
		}
		
		TextRange2 tr = mPage.getBreakRange(idx - 1);
		if (tr != null) {
			return new Break(
					(Application) this.getApplication(), this, mPage, tr);
		}
		
		return null;
	}
}
