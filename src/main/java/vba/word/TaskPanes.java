/*
 * Maps macro task pane constants to TaskPane objects; it accepts two constants and reports a count
 * of 0.
 */
package vba.word;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;

/**
 * 任务窗格集合对象
 * 
 */
public class TaskPanes extends OfficeBaseImpl {

	public TaskPanes(Application application, Object parent) {
		super(application, parent);
	}

	public int getCount() {
		return 0;
	}

	/**
	 * 返回表示Microsoft Office 应用程序中 指定任务窗格的 _MSOTaskPane对象。
	 */
	public TaskPane item(int paneID) {

		// Constant 0 becomes internal id 256 and constant 6 becomes 272; any other value throws a
		// MacroRunException naming it.
		switch (paneID) {
		case 0:// wdTaskPaneClipboard
			paneID = 256;
			break;
		case 6:// wdTaskPaneFormatting
			paneID = 272;
			break;
		default:
			throw new MacroRunException("常量不存在: " + paneID);
		}

		return new TaskPane((Application) getApplication(), this, paneID);

	}
}
