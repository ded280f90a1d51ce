/*
 * Gives macros the active cell and active sheet of one workbook window. Both getters ask the
 * window's sheet view for the active model worksheet and return null when there is none.
 * getActiveCell finds the existing Worksheet for that model sheet in the application's worksheets
 * and builds a Range on it. getActiveSheet instead finds the Workbook for the window's book and
 * builds a new Worksheet each time.
 */
package vba.excel;

import app.ui.window.WorkbookWindow;

import emo.interfaces.ss.ma.RangeHandle;
import emo.interfaces.ss.ma.MWorksheet;

import vba.office.OfficeBaseImpl;
import vba.word.Pane;
import vba.word.Panes;

/**
 * Wraps a WorkbookWindow window. The active cell and active sheet are read from its sheet view
 * on every call, so results follow the current UI state rather than a snapshot.
 */
public class Window extends OfficeBaseImpl {
	
	/**
	 * The wrapped window, set once in the constructor and read on every active-cell or
	 * active-sheet request.
	 */
	private WorkbookWindow window;

	/**
	 * Application and parent are kept by the base class; the window has to be non-null, because
	 * both live getters dereference it.
	 */
	public Window(Object application, Object parent, WorkbookWindow window) {
		super(application, parent);
		this.window = window;
	}

	/**
	 * 获取当前活动单元格
	 */
	public Range getActiveCell() {
		// Returns null when the view has no active worksheet or when that worksheet has no active
		// cell.
		MWorksheet mSheet = window.getSheetView().getActiveWorksheet();
		if(mSheet != null){
			RangeHandle mCell = mSheet.getActiveCell();
			if(mCell != null){
				Application app = (Application)getApplication();
				// The Worksheet comes from a lookup by model sheet in the application's
				// worksheets, so the Range's parent is that collection's wrapper rather than a new
				// object.
				Worksheet sheet = app.getWorksheets().getWorksheet(mSheet);
				return new Range(getApplication(), sheet, mCell);
			}
		}
		return null;
	}

	public Chart getActiveChart() {
		return null;
	}

	public Pane getActivePane() {
		return null;
	}

	/**
	 * 获取当前活动工作表
	 */
	public Object getActiveSheet() {
		// A new Worksheet is built on every call, so two calls for the same sheet give different
		// objects.
		MWorksheet mSheet = window.getSheetView().getActiveWorksheet();
		if(mSheet != null){
			Application app = (Application)getApplication();
			// The owning Workbook is looked up in the application's Workbooks by the window's book
			// and becomes the new Worksheet's parent.
			Workbook book = app.getWorkbooks().getWorkbook(window.getBook());
			Worksheet sheet = new Worksheet(getApplication(), book, mSheet);
			return sheet;
		}
		return null;
	}

	public Object getCaption() {
		return null;
	}

	public void setCaption(Object WindowCaption) {
	}

	public boolean isDisplayFormulas() {
		return true;
	}

	public void setDisplayFormulas(boolean DisplayFormulas) {
	}

	public boolean isDisplayGridlines() {
		return true;
	}

	public void setDisplayGridlines(boolean DisplayGridlines) {
	}

	public boolean isDisplayHeadings() {
		return true;
	}

	public void setDisplayHeadings(boolean DisplayHeadings) {
	}

	public boolean isDisplayHorizontalScrollBar() {
		return true;
	}

	public void setDisplayHorizontalScrollBar(boolean DisplayHorizontalScrollBar) {
	}

	public boolean isDisplayOutline() {
		return true;
	}

	public void setDisplayOutline(boolean DisplayOutline) {
	}

	public boolean isDisplayRightToLeft() {
		return true;
	}

	public void setDisplayRightToLeft(boolean DisplayRightToLeft) {
	}

	public boolean isDisplayVerticalScrollBar() {
		return true;
	}

	public void setDisplayVerticalScrollBar(boolean DisplayVerticalScrollBar) {
	}

	public boolean isDisplayWorkbookTabs() {
		return true;
	}

	public void setDisplayWorkbookTabs(boolean DisplayWorkbookTabs) {
	}

	public boolean isDisplayZeros() {
		return true;
	}

	public void setDisplayZeros(boolean DisplayZeros) {
	}

	public boolean isEnableResize() {
		return true;
	}

	public void setEnableResize(boolean EnableResize) {
	}

	public boolean isFreezePanes() {
		return true;
	}

	public void setFreezePanes(boolean FreezePanes) {
	}

	public int getGridlineColor() {
		return 0;
	}

	public void setGridlineColor(int GridlineColor) {
	}

	public int getGridlineColorIndex() {
		return 0;
	}

	public void setGridlineColorIndex(int GridlineColorIndex) {
	}

	public double getHeight() {
		return 0;
	}

	public void setHeight(double Height) {
	}

	public int getIndex() {
		return 0;
	}

	public double getLeft() {
		return 0;
	}

	public void setLeft(double Left) {
	}

	public String getOnWindow() {
		return null;
	}

	public void setOnWindow(String filename) {
	}

	public Panes getPanes() {
		return null;
	}

	public Range getRangeSelection() {
		return null;
	}

	public int getScrollColumn() {
		return 0;
	}

	public void setScrollColumn(int ScrollColumn) {
	}

	public int getScrollRow() {
		return 0;
	}

	public void setScrollRow(int ScrollRow) {
	}

	public Worksheets getSelectedSheets() {
		return null;
	}

	public Object getSelection() {
		return null;
	}

	public boolean isSplit() {
		return true;
	}

	public void setSplit(boolean Split) {
	}

	public int getSplitColumn() {
		return 0;
	}

	public void setSplitColumn(int SplitColumn) {
	}

	public double getSplitHorizontal() {
		return 0;
	}

	public void setSplitHorizontal(double SplitHorizontal) {
	}

	public int getSplitRow() {
		return 0;
	}

	public void setSplitRow(int SplitRow) {
	}

	public double getSplitVertical() {
		return 0;
	}

	public void setSplitVertical(double SplitVertical) {
	}

	public double getTabRatio() {
		return 0;
	}

	public void setTabRatio(double TabRatio) {
	}

	public double getTop() {
		return 0;
	}

	public void setTop(double Top) {
	}

	public int getType() {
		return 0;
	}

	public double getUsableHeight() {
		return 0;
	}

	public double getUsableWidth() {
		return 0;
	}

	public int getView() {
		return 0;
	}

	public void setView(int View) {
	}

	public boolean isVisible() {
		return true;
	}

	public void setVisible(boolean Visible) {
	}

	public Range getVisibleRange() {
		return null;
	}

	public double getWidth() {
		return 0;
	}

	public void setWidth(double Width) {
	}

	public int getWindowNumber() {
		return 0;
	}

	public int getWindowState() {
		return 0;
	}

	public void setWindowState(int WindowState) {
	}

	public Object getZoom() {
		return null;
	}

	public void setZoom(Object Zoom) {
	}

	public void activate() {
	}

	public void activateNext() {
	}

	public void activatePrevious() {
	}

	public boolean close(Object SaveChanges, Object Filename, Object RouteWorkbook) {
		return true;
	}

	public void largeScroll(Object Down, Object Up, Object ToRight, Object ToLeft) {
	}

	public Window newWindow() {
		return null;
	}

	public int pointsToScreenPixelsX(int Points) {
		return 0;
	}

	public int pointsToScreenPixelsY(int Points) {
		return 0;
	}

	public void printOut(Object From, Object To, Object Copies, Object Preview, Object ActivePrinter, Object PrintToFile,
			Object Collate, Object PrToFileName) {
	}

	public void printPreview() {
	}

	public Object rangeFromPoint(int x, int y) {
		return null;
	}

	public void scrollIntoView(int Left, int Top, int Width, int Height, Object Start) {
	}

	public void scrollWorkbookTabs(Object Worksheets, Object Positions) {
	}

	public void smallScroll(Object Down, Object Up, Object ToRight, Object ToLeft) {
	}
}
