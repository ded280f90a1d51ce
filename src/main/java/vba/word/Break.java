/*
 * Wraps one break found on a laid-out page, pairing that page with the text range of the break.
 */
package vba.word;

import engine.word.layout.LayoutPage;
import app.writer.textrange.TextRange2;

import vba.office.OfficeBaseImpl;

/**
 * 分页符
 */
public class Break extends OfficeBaseImpl {

	private TextRange2 mRange;
	
	private LayoutPage mPage;
	
	public Break(Application app, Object parentObj, LayoutPage page, TextRange2 range) {
		super(app, parentObj);

		mRange = range;
		mPage = page;
	}
	
	/**
	 * 获取页码
	 */
	public int getPageIndex() {
		// Page indexes are 0-based in the layout, so adding 1 gives the number shown to macros.
		return mPage.getPageIndex() + 1;
	}

	/**
	 * 分页符所在的Range对象
	 */
	public Range getRange() {
		return new Range((Application) this.getApplication(), this, mRange);
	}
}
