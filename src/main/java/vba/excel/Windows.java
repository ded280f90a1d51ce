/*
 * Exposes the application's workbook windows to macros as Window objects. The active window and
 * indexed lookups come from the ResourceLoader given at construction, while the count and the
 * arrangement go through the main control's document state. item turns a 1-based Integer position
 * into the reversed index the loader expects, using getCount.
 */
package vba.excel;

import app.ui.window.WorkbookWindow;
import app.ui.window.ResourceLoader;

import emo.system.AppWindow;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;

public class Windows extends OfficeBaseImpl {
	private ResourceLoader mWindows;

	public Windows(Application app, Object parent, ResourceLoader windows) {
		super(app, parent);
		mWindows = windows;
	}

	/**
	 * 获取当前活动窗口
	 */
	public Window getActiveWindow() {
		WorkbookWindow window = mWindows.getActiveWindow();
		if(window != null){
			return new Window((Application)getApplication(), getParent(), window);
		}
		return null;
	}

	/**
	 * 获取窗口数量
	 */
	public int getCount() {
		Application app = (Application)getApplication();
		// Counts the document state's window list, not the loader, and item relies on this count
		// to reverse positions.
		return app.getMainControl().getDocumentState().windows.size(); 
	}

	public boolean isSyncScrollingSideBySide() {
		return true;
	}

	public void setSyncScrollingSideBySide(boolean value) {
	}

	public void arrange(int ArrangeStyle, Object ActiveWorkbook, Object SyncHorizontal, Object SyncVertical) {
		Application app = (Application)getApplication();
		AppWindow control = app.getMainControl();
		// Maps ArrangeStyle to a document-state mode: -4166 gives 2, -4128 gives 1, 1 gives 0 and
		// 7 gives 3. Any other code keeps 0, the same result as 1.
		int mod = 0;
		switch (ArrangeStyle) {
		case -4166:
			mod = 2;
			break;
		case -4128:
			mod = 1;
			break;
		case 1:
			mod = 0;
			break;
		case 7:
			mod = 3;
			break;
		default:
			break;
		}
		control.getDocumentState().arrange(mod, false);
	}

	public boolean breakSideBySide() {
		return true;
	}

	public boolean compareSideBySideWith() {
		return true;
	}

	public Window item(Object index) {
		// Integer positions below 1 throw; any other position becomes count minus position. With
		// three windows, position 1 maps to 2 and position 3 maps to 0. An index that is not an
		// Integer reaches the loader unchanged.
		if(index instanceof Integer){	//窗口对象的索引是倒叙的
			if(((Integer)index).intValue() < 1){
				throw new MacroRunException("参数越界: ".concat("index"));
			}
			index = this.getCount() - ((Integer)index).intValue();
		}
		WorkbookWindow window = mWindows.getWindow(index);
		if(window != null){
			// The new Window gets this collection as its parent, whereas getActiveWindow passes
			// this collection's parent.
			return new Window(getApplication(), this, window);
		}
		return null;
	}

	public void resetPositionsSideBySide() {
	}
}
