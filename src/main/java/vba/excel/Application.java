/*
 * Presents the spreadsheet host as a macro-facing application object, turning requests for the
 * active workbook, sheet, cell, chart or selection into fresh wrapper objects over the host's own
 * models. Lookups walk one chain: the window's door registry gives the active document, the
 * document gives its sheet collection, and the collection gives the active worksheet; each step
 * yields null when the previous one does, and public getters then return null or do nothing.
 * Collection-style helpers (command bars, dialogs, windows, workbooks, worksheet function) are
 * built lazily on first request and reused afterwards. Display and user settings are forwarded to
 * the window's door handler, bar manager, view model or frame rather than stored here. Quitting
 * must run on the Swing event thread, so quit hands the work over when called from another thread.
 */
package vba.excel;

import app.sheet.core.render.RenderUtil;
import app.ui.window.ResourceLoader;

import core.model.chart.PointUtil;

import engine.office.model.SmartArtObject;

import engine.writer.dialog.DialogCollection;

import emo.doors.DoorRegistry;
import emo.enative.EMenus;
import emo.interfaces.ss.ma.MWorksheet;
import emo.interfaces.ss.ma.MacroHost;
import emo.interfaces.ss.ma.RangeHandle;
import emo.interfaces.ss.ma.SheetCollection;
import emo.system.AppWindow;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.SwingUtilities;

import vba.excel.event.ApplicationListener;
import vba.office.AbstractApplication;
import vba.office.AnswerWizard;
import vba.office.Assistant;
import vba.office.COMAddIns;
import vba.office.CommandBars;
import vba.office.FileDialog;
import vba.office.FileSearch;
import vba.office.IOfficeBase;
import vba.office.LanguageSettings;
import vba.office.NewFile;
import vba.word.AutoCorrect;
import vba.word.RecentFiles;

/**
 * Root object handed to macros; getApplication and getParent both return this same instance, so
 * walking up the object model always ends here.
 */
public class Application extends AbstractApplication implements IOfficeBase {

	/**
	 * Built on the first getCommandBars call and returned unchanged by later calls.
	 */
	private CommandBars commandBars;

	private Application application;
	private AutoRecover autoRecover;
	private AddIns addIns;
	private DefaultWebOptions defaultWebOptions;
	private ErrorCheckingOptions errorCheckingOptions;
	private SpellingOptions spellingOptions;
	private AutoCorrect autoCorrect;
	private CellFormat cellFormat;
	private Chart chart;
	private Dialogs dialogs;
	private Names names;
	private ODBCErrors odbcErrors;
	private OLEDBErrors oleDBErrors;
	private Range range;
	private RecentFiles recentFiles;
	private RTD rtd;
	private Worksheets sheets;
	private UsedObjects usedObjects;
	private Window window;
	/**
	 * Created on the first getWindows call; getActiveWindow reads through it.
	 */
	private Windows windows;
	/**
	 * Created on the first getWorkbooks call from the window's door registry; getActiveSheet and
	 * getSheets use it to find the Workbook wrapper that matches a host document.
	 */
	private Workbooks workbooks;
	/**
	 * Kept only in this object; setUserControl and isUserControl read and write it without telling
	 * the host.
	 */
	private boolean userControl;
	private WorksheetFunction worksheetFunction;
	private Watches watches;
	private Speech speech;
	private SmartTagRecognizers smartTagRecognizers;
	/**
	 * Maps each registered ApplicationListener to the WorkbookEventHandler built for it, so a
	 * listener is registered with the window at most once; stays null until the first listener is
	 * added.
	 */
	private HashMap appListener;

	/**
	 * Returned as is by getName.
	 */
	private final String appName = "示例表单";

	boolean PivotTableSelection;

	/**
	 * The window is passed to the superclass; every delegation in this class goes through the
	 * inherited mainControl reference to it.
	 */
	public Application(AppWindow mainControl) {
		super(mainControl);
	}

	public int getAppType() {
		return 0;
	}

	public Object getApplication() {
		return this;
	}

	public int getCreator() {
		return 1480803660;
	}

	public Object getParent() {
		return this;
	}

	/**
	 * End of the lookup chain: the active worksheet of the active document, or null when there is
	 * no active document or it has no sheet collection.
	 */
	private MWorksheet getMWorksheet() {
		SheetCollection mWs = getMWorksheets();
		if (mWs != null) {
			return mWs.getActiveWorksheet();
		}
		return null;
	}

	/**
	 * Middle of the chain: the sheet collection of the active document, or null when no document
	 * is active.
	 */
	private SheetCollection getMWorksheets() {
		MacroHost mWb = getMWorkbook();
		if (mWb != null) {
			return mWb.getWorksheets();
		}
		return null;
	}

	/**
	 * Start of the chain: the window's registry of open documents.
	 */
	private DoorRegistry getMWorkbooks() {
		return mainControl.getDoorRegistry();
	}

	/**
	 * The registry result is used without a null check, so the window must always supply a
	 * registry; only the active document may be null.
	 */
	private MacroHost getMWorkbook() {
		return getMWorkbooks().getActiveDocument();
	}

	/**
	 * A new Range is made on each call from the active worksheet's cell handle; getActiveSheet
	 * resolves the same worksheet again to give the Range its owning Worksheet wrapper.
	 */
	public Range getActiveCell() {
		MWorksheet mWs = getMWorksheet();
		if (mWs == null) {
			return null;
		}
		RangeHandle activeCell = mWs.getActiveCell();
		return new Range(this, getActiveSheet(), activeCell);
	}

	/**
	 * Only the first chart of the active sheet is wrapped, so with three charts charts[0] is
	 * returned and the others are unreachable here; an empty array yields null.
	 */
	public Chart getActiveChart() {
		MWorksheet mWs = getMWorksheet();
		if (mWs == null) {
			return null;
		}
		PointUtil[] charts = mWs.getCharts();
		if (charts.length == 0) {
			return null;
		}
		return new Chart(this, mWs, charts[0]);
	}

	/**
	 * Reads the printer name from the print setup at index 0 of the active sheet; null when no
	 * sheet is active.
	 */
	public String getActivePrinter() {
		MWorksheet mWs = getMWorksheet();
		if (mWs == null) {
			return null;
		}
		return mWs.getPrint().getPrintSetup(0).getPrinterName();
	}

	/**
	 * Writes the name into the same setup at index 0 that the getter reads; with no active sheet
	 * the call does nothing.
	 */
	public void setActivePrinter(String printer) {
		MWorksheet mWs = getMWorksheet();
		if (mWs == null) {
			return;
		}
		mWs.getPrint().getPrintSetup(0).setPrinterName(printer);
	}

	/**
	 * The worksheet's parent document is looked up in the workbooks collection, which getWorkbooks
	 * creates if needed, so the Worksheet is tied to the matching Workbook wrapper rather than a
	 * new one.
	 */
	public Worksheet getActiveSheet() {
		MWorksheet mWs = getMWorksheet();
		if (mWs != null) {
			MacroHost mWb = mWs.getParent();
			Workbook wb = getWorkbooks().getWorkbook(mWb);
			return new Worksheet(this, wb, mWs);
		}
		return null;
	}

	/**
	 * Delegates to the lazily built Windows collection; the result is whatever that collection
	 * reports as active.
	 */
	public Window getActiveWindow() {
		return getWindows().getActiveWindow();
	}

	/**
	 * A new Workbook wrapper is built on every call around the active document; callers comparing
	 * results should not rely on identity.
	 */
	public Workbook getActiveWorkbook() {
		MacroHost mWb = getMWorkbook();
		if (mWb != null) {
			return new Workbook(getApplication(), this, mWb);
		}
		return null;

	}

	public AddIns getAddIns() {
		return null;
	}

	public void setAlertBeforeOverwriting(boolean enable) {
	}

	public boolean isAlertBeforeOverwriting() {
		return false;
	}

	public void setAltStartupPath(String altStartupPath) {
	}

	public String getAltStartupPath() {
		return "";
	}

	public AnswerWizard getAnswerWizard() {
		return null;
	}

	public boolean isArbitraryXMLSupportAvailable() {
		return false;
	}

	public void setAskToUpdateLinks(boolean askToUpdateLinks) {
	}

	public boolean isAskToUpdateLinks() {
		return false;
	}

	public Assistant getAssistant() {
		return null;
	}

	public AutoCorrect getAutoCorrect() {
		return null;
	}

	public void setAutoFormatAsYouTypeReplaceHyperlinks(boolean replaceHyperlinks) {
	}

	public boolean isAutoFormatAsYouTypeReplaceHyperlinks() {
		return false;
	}

	public void setAutomationSecurity(int automationSecurity) {
	}

	public boolean isAutomationSecurity() {
		return false;
	}

	public void setAutoPercentEntry(boolean autoPercentEntry) {
	}

	public boolean isAutoPercentEntry() {
		return false;
	}

	public AutoRecover getAutoRecover() {
		return null;
	}

	public int getBuild() {
		return 0;
	}

	public void setCalculateBeforeSave(boolean calculateBeforeSave) {
	}

	public boolean isCalculateBeforeSave() {
		return false;
	}

	public void setCalculation(int calculation) {
	}

	public int getCalculation() {
		return 0;
	}

	public void setCalculationInterruptKey(int calculationInterruptKey) {
	}

	public int getCalculationInterruptKey() {
		return 0;
	}

	public int getCalculationState() {
		return 0;
	}

	public int getCalculationVersion() {
		return 0;
	}

	/**
	 * The caption is set through the window's view model, while getCaption reads the frame title
	 * directly.
	 */
	public void setCaption(String caption) {
		mainControl.getViewModel().setCaption(caption);

	}

	public String getCaption() {
		return mainControl.getFrame().getTitle();
	}

	/**
	 * Drag-and-drop of cells is kept by the door handler, and isCellDragAndDrop reads the same
	 * setting back.
	 */
	public void setCellDragAndDrop(boolean cellDragAndDrop) {
		mainControl.getDoorHandler().setCellDragAndDrop(cellDragAndDrop);

	}

	public boolean isCellDragAndDrop() {
		return mainControl.getDoorHandler().isCellDragAndDrop();
	}

	public Range getCells() {
		return null;
	}

	public Worksheets getCharts() {
		return null;
	}

	public int getClipboardFormats(int index) {
		return 0;
	}

	public Range getColumns() {
		return null;
	}

	public COMAddIns getCOMAddIns() {
		return null;
	}

	/**
	 * Built once from the view model's command bar source; later calls return the same CommandBars
	 * even if the view model would now return a different source.
	 */
	@Override
	public CommandBars getCommandBars() {
		if (this.commandBars == null) {
			SmartArtObject commandBarSource = mainControl.getViewModel().getCommandBarSource();
			this.commandBars = new CommandBars(this, commandBarSource);
		}
		return commandBars;
	}

	public void setCommandUnderlines(int commandUnderlines) {
	}

	public int getCommandUnderlines() {
		return 0;
	}

	public void setConstrainNumeric(boolean constrainNumeric) {
	}

	public boolean isConstrainNumeric() {
		return false;
	}

	public void setControlCharacters(boolean controlCharacters) {
	}

	public boolean isControlCharacters() {
		return false;
	}

	public void setCopyObjectsWithCells(boolean copyObjectsWithCells) {
	}

	public boolean isCopyObjectsWithCells() {
		return false;
	}

	public void setCursor(int cursor) {
	}

	public int getCursor() {
		return 0;
	}

	public void setCursorMovement(int cursorMovement) {
	}

	public int getCursorMovement() {
		return 0;
	}

	public int getCustomListCount() {
		return 0;
	}

	public void setCutCopyMode(int cutCopyMode) {
	}

	public int getCutCopyMode() {
		return 0;
	}

	public void setDataEntryMode(int dataEntryMode) {
	}

	public int getDataEntryMode() {
		return 0;
	}

	public int getDDEAppReturnCode() {
		return 0;
	}

	public DefaultWebOptions getDefaultWebOptions() {
		return null;
	}

	public String getDecimalSeparator() {
		return "";
	}

	public void setDecimalSeparator(String decimalSeparator) {
	}

	public String getDefaultFilePath() {
		return "";
	}

	public void setDefaultFilePath(String defaultFilePath) {
	}

	public int getDefaultSaveFormat() {
		return 0;
	}

	public void setDefaultSaveFormat(int defaultSaveFormat) {
	}

	public int getDefaultSheetDirection() {
		return 0;
	}

	public void setDefaultSheetDirection(int defaultSheetDirection) {
	}

	/**
	 * Created on first use over a DialogCollection for the window and reused afterwards.
	 */
	public Dialogs getDialogs() {
		if (this.dialogs == null)
			this.dialogs = new Dialogs(this, this, new DialogCollection(mainControl));
		return this.dialogs;
	}

	public void setDisplayAlerts(boolean displayAlerts) {
	}

	public boolean isDisplayAlerts() {
		return false;
	}

	public void setDisplayClipboardWindow(boolean displayClipboardWindow) {
	}

	public boolean isDisplayClipboardWindow() {
		return false;
	}

	// Maps the VBA indicator constants (-1, 1) to the internal values (1, 2)
	public void setDisplayCommentIndicator(int displayCommentIndicator) {
		// Values other than -1 and 1 pass through unchanged, so 0 reaches the door handler as 0.
		if (displayCommentIndicator == -1) {
			displayCommentIndicator = 1;
		} else if (displayCommentIndicator == 1) {
			displayCommentIndicator = 2;
		}
		mainControl.getDoorHandler().setCommentIndicator(mainControl, displayCommentIndicator);
	}

	// Maps the internal values (1, 2) back to the VBA indicator constants (-1, 1)
	public int getDisplayCommentIndicator() {
		// A stored 2 is returned as 1 and a stored 1 as -1; any other stored value, such as 0, is
		// returned as is.
		int i = mainControl.getDoorHandler().getCommentIndicator();
		if (i == 1) {
			i = -1;
		} else if (i == 2) {
			i = 1;
		}
		return i;
	}

	public void setDisplayDocumentActionTaskPane(boolean displayDocumentActionTaskPane) {
	}

	public boolean isDisplayDocumentActionTaskPane() {
		return false;
	}

	/**
	 * The bar manager takes an int, so true becomes 1 and false becomes 0.
	 */
	public void setDisplayFormulaBar(boolean displayFormulaBar) {
		mainControl.getBarManager().setFormulaBarShown(displayFormulaBar ? 1 : 0);
	}

	public boolean isDisplayFormulaBar() {
		// Reads the formula bar state back from the same bar manager that the setter writes to.
		return mainControl.getBarManager().isFormulaBarShown();
	}

	public void setDisplayFullScreen(boolean displayFullScreen) {
	}

	public boolean isDisplayFullScreen() {
		return false;
	}

	public void setDisplayFunctionToolTips(boolean displayFunctionToolTips) {
	}

	public boolean isDisplayFunctionToolTips() {
		return false;
	}

	public boolean isDisplayInsertOptions() {
		return false;
	}

	public void setDisplayInsertOptions(boolean displayInsertOptions) {
	}

	public boolean isDisplayNoteIndicator() {
		return false;
	}

	public void setDisplayNoteIndicator(boolean displayNoteIndicator) {
	}

	public boolean isDisplayPasteOptions() {
		return false;
	}

	public void setDisplayPasteOptions(boolean displayPasteOptions) {
	}

	public boolean isDisplayRecentFiles() {
		return false;
	}

	public void setDisplayRecentFiles(boolean displayRecentFiles) {
	}

	/**
	 * True only when both scroll bars are shown for view index 0; with the horizontal bar on and
	 * the vertical bar off the result is false.
	 */
	public boolean isDisplayScrollBars() {
		if (mainControl.getDoorHandler().isHorizontalScrollBarShown(mainControl, 0)) {
			if (mainControl.getDoorHandler().isVerticalScrollBarShown(mainControl, 0)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * One flag drives both scroll bars of view index 0, so after this call isDisplayScrollBars
	 * returns the value just set.
	 */
	public void setDisplayScrollBars(boolean displayScrollBars) {
		mainControl.getDoorHandler().setHorizontalScrollBarShown(mainControl, displayScrollBars, 0);
		mainControl.getDoorHandler().setVerticalScrollBarShown(mainControl, displayScrollBars, 0);

	}

	public boolean isDisplayStatusBar() {
		// Reads the status bar state from the door handler, which setDisplayStatusBar also writes
		// to.
		return mainControl.getDoorHandler().isStatusBarShown();
	}

	public void setDisplayStatusBar(boolean displayStatusBar) {
		// The window and view index 0 are passed with the flag, matching the scroll bar calls.
		mainControl.getDoorHandler().setStatusBarShown(mainControl, displayStatusBar, 0);
	}

	public void setEditDirectlyInCell(boolean editDirectlyInCell) {
	}

	public boolean isEditDirectlyInCell() {
		return false;
	}

	public boolean isEnableAnimations() {
		return false;
	}

	public void setEnableAnimations(boolean enableAnimations) {
	}

	public boolean isEnableAutoComplete() {
		return false;
	}

	public void setEnableAutoComplete(boolean enableAutoComplete) {
	}

	public int getEnableCancelKey() {
		return 0;
	}

	public void setEnableCancelKey(int enableCancelKey) {
	}

	public boolean isEnableEvents() {
		return false;
	}

	public void setEnableEvents(boolean enableEvents) {
	}

	public boolean isEnableSound() {
		return false;
	}

	public void setEnableSound(boolean enableSound) {
	}

	public ErrorCheckingOptions getErrorCheckingOptions() {
		return null;
	}

	public Worksheets getExcel4IntlMacroSheets() {
		return null;
	}

	public Worksheets getExcel4MacroSheets() {
		return null;
	}

	public boolean isExtendList() {
		return false;
	}

	public void setExtendList(boolean extendList) {
	}

	public int getFeatureInstall() {
		return 0;
	}

	public void setFeatureInstall(int featureInstall) {
	}

	public Object getFileConverters(Object converterIndex, Object converterClass) {
		return null;
	}

	public FileDialog getFileDialog(int fileDialogType) {
		return null;
	}

	public FileSearch getFileSearch() {
		return null;
	}

	public CellFormat getFindFormat() {
		return null;
	}

	public void setFindFormat(CellFormat findFormat) {
	}

	public boolean isFixedDecimal() {
		return false;
	}

	public void setFixedDecimal(boolean fixedDecimal) {
	}

	public int getFixedDecimalPlaces() {
		return 0;
	}

	public void setFixedDecimalPlaces(int fixedDecimalPlaces) {
	}

	public int getGenerateGetPivotData() {
		return 0;
	}

	public void setGenerateGetPivotData(int generateGetPivotData) {
	}

	public int getHinstance() {
		return 0;
	}

	public int getHwnd() {
		return 0;
	}

	public boolean isIgnoreRemoteRequests() {
		return false;
	}

	public void setIgnoreRemoteRequests(boolean ignoreRemoteRequests) {
	}

	public boolean isInteractive() {
		return false;
	}

	public void setInteractive(boolean interactive) {
	}

	public Object getInternational(int index) {
		return null;
	}

	public boolean isIteration() {
		return false;
	}

	public void setIteration(boolean iteration) {

	}

	public LanguageSettings getLanguageSettings() {
		return null;
	}

	public double getLeft() {
		return 0;
	}

	public void setLeft(double left) {
	}

	public String getLibraryPath() {
		return "";
	}

	public Object getMailSession() {
		return null;
	}

	public int getMailSystem() {
		return 0;
	}

	public boolean isMapPaperSize() {
		return false;
	}

	public void setMapPaperSize(boolean mapPaperSize) {
	}

	public boolean isMathCoprocessorAvailable() {
		return false;
	}

	public double getMaxChange() {
		return 0;
	}

	public void setMaxChange(double maxChange) {
	}

	public int getMaxIterations() {
		return 0;
	}

	public void setMaxIterations(int maxIterations) {
	}

	public boolean isMouseAvailable() {
		return false;
	}

	public boolean isMoveAfterReturn() {
		return false;
	}

	public void setMoveAfterReturn(boolean moveAfterReturn) {
	}

	public int getMoveAfterReturnDirection() {
		return 0;
	}

	public void setMoveAfterReturnDirection(int moveAfterReturnDirection) {
	}

	@Override
	public String getName() {
		return appName;
	}

	/**
	 * Names come from the active workbook; a new Workbook wrapper is built for the lookup, and
	 * null is returned when no document is active.
	 */
	public Names getNames() {
		Workbook activeWorkbook = getActiveWorkbook();
		if (activeWorkbook == null) {
			return null;
		}
		return activeWorkbook.getNames();
	}

	public String getNetworkTemplatesPath() {
		return "";
	}

	public NewFile getNewWorkbook() {
		return null;
	}

	public ODBCErrors getODBCErrors() {
		return null;
	}

	public int getODBCTimeout() {
		return 0;
	}

	public void setODBCTimeout(int odbcTimeout) {
	}

	public OLEDBErrors getOLEDBErrors() {
		return null;
	}

	public String getOnWindow() {
		return "";
	}

	public void setOnWindow(String onWindow) {
	}

	public String getOperatingSystem() {
		return "";
	}

	public String getOrganizationName() {
		return "";
	}

	public String getPath() {
		return "";
	}

	public String getPathSeparator() {
		return "";
	}

	public Range[] getPreviousSelections(int previousSelections) {
		return null;
	}

	public String getProductCode() {
		return "";
	}

	public boolean isPromptForSummaryInfo() {
		return false;
	}

	public void setPromptForSummaryInfo(boolean promptForSummaryInfo) {
	}

	/**
	 * Both cell references are resolved by the active sheet; with no active sheet the result is
	 * null instead of a range.
	 */
	public Range getRange(String cell1, String cell2) {
		Worksheet activeSheet = getActiveSheet();
		if (activeSheet == null) {
			return null;
		}
		return activeSheet.getRange(cell1, cell2);
	}

	public boolean isReady() {
		return false;
	}

	public RecentFiles getRecentFiles() {
		return null;
	}

	public boolean isRecordRelative() {
		return false;
	}

	// -4150 is the R1C1 reference style, 1 the A1 style
	public int getReferenceStyle() {
		return mainControl.getDoorHandler().isR1C1Style() ? -4150 : 1;
	}

	public void setReferenceStyle(int referenceStyle) {
		// Only -4150 turns R1C1 style on; any other value, such as 1 or 0, selects A1 style.
		mainControl.getDoorHandler().setR1C1Style(mainControl, referenceStyle == -4150);
	}

	public CellFormat getReplaceFormat() {
		return null;
	}

	public Object getRegisteredFunctions(int index1, int index2) {
		return null;
	}

	public boolean isRollZoom() {
		return false;
	}

	public Range getRows() {
		return null;
	}

	public RTD getRTD() {
		return null;
	}

	public boolean isScreenUpdating() {
		return false;
	}

	public void setScreenUpdating(boolean screenUpdating) {
	}

	/**
	 * Returns the selected cells of the active sheet, or null when no sheet is active.
	 */
	public Object getSelection() {
		Worksheet activeSheet = getActiveSheet();
		if (activeSheet != null) {
			// The range is taken from the host worksheet behind the active sheet, wrapped fresh on
			// every call.
			return new Range(this, activeSheet, activeSheet.getMWorksheet().getActiveRange());
		}
		return null;
	}

	/**
	 * While the sheets field is null, each call with an active document wraps that document's
	 * sheet collection together with its Workbook found through getWorkbooks; without an active
	 * document the sheets field is returned.
	 */
	public Worksheets getSheets() {
		if (this.sheets == null) {
			Workbooks workbooks = getWorkbooks();
			MacroHost mWb = mainControl.getDoorRegistry().getActiveDocument();
			if (mWb != null) {
				SheetCollection mWs = mWb.getWorksheets();
				Workbook wb = workbooks.getWorkbook(mWb);
				return new Worksheets(this, wb, mWs);
			}
		}
		return sheets;
	}

	public int getSheetsInNewWorkbook() {
		return 0;
	}

	public void setSheetsInNewWorkbook(int sheetsInNewWorkbook) {
	}

	public boolean isShowChartTipNames() {
		return false;
	}

	public void setShowChartTipNames(boolean showChartTipNames) {
	}

	public boolean isShowChartTipValues() {
		return false;
	}

	public void setShowChartTipValues(boolean showChartTipValues) {
	}

	public boolean isShowStartupDialog() {
		return false;
	}

	public void setShowStartupDialog(boolean showStartupDialog) {
	}

	public boolean isShowToolTips() {
		return false;
	}

	public void setShowToolTips(boolean showToolTips) {
	}

	public boolean isShowWindowsInTaskbar() {
		return false;
	}

	public void setShowWindowsInTaskbar(boolean showWindowsInTaskbar) {
	}

	public SmartTagRecognizers getSmartTagRecognizers() {
		return null;
	}

	public Speech getSpeech() {
		return null;
	}

	public SpellingOptions getSpellingOptions() {
		return null;
	}

	public String getStandardFont() {
		return "";
	}

	public void setStandardFont(String standardFont) {
	}

	public double getStandardFontSize() {
		return 0;
	}

	public void setStandardFontSize(double standardFontSize) {
	}

	public String getStartupPath() {
		return "";
	}

	public String getStatusBar() {
		return "";
	}

	public void setStatusBar(String statusBar) {
	}

	public String getTemplatesPath() {
		return "";
	}

	public Range getThisCell() {
		return null;
	}

	public Workbook getThisWorkbook() {
		return null;
	}

	public String getThousandsSeparator() {
		return "";
	}

	public void setThousandsSeparator(String thousandsSeparator) {
	}

	public double getTop() {
		return 0;
	}

	public void setTop(double top) {
	}

	public String getTransitionMenuKey() {
		return "";
	}

	public void setTransitionMenuKey(String transitionMenuKey) {
	}

	public int getTransitionMenuKeyAction() {
		return 0;
	}

	public void setTransitionMenuKeyAction(int transitionMenuKeyAction) {
	}

	public boolean isTransitionNavigKeys() {
		return false;
	}

	public void setTransitionNavigKeys(boolean transitionNavigKeys) {
	}

	public double getUsableHeight() {
		return 0;
	}

	public double getUsableWidth() {
		return 0;
	}

	public UsedObjects getUsedObjects() {
		return null;
	}

	public boolean isUserControl() {
		// Reports the value last passed to setUserControl, false before any call.
		return userControl;
	}

	public void setUserControl(boolean userControl) {
		this.userControl = userControl;
	}

	public String getUserLibraryPath() {
		return "";
	}

	public String getUserName() {
		// The user name lives in the door handler; setUserName also passes the window so the
		// handler knows where the change came from.
		return mainControl.getDoorHandler().getUserName();
	}

	public void setUserName(String userName) {
		mainControl.getDoorHandler().setUserName(mainControl, userName);
	}

	public boolean isUseSystemSeparators() {
		return false;
	}

	public void setUseSystemSeparators(boolean useSystemSeparators) {
	}

	public String getValue() {
		return "";
	}

	public String getVersion() {
		return "";
	}

	public boolean isVisible() {
		// Visibility is read from and written to the window's frame field directly, so hiding the
		// frame hides the whole application window.
		return mainControl.frame.isVisible();
	}

	public void setVisible(boolean visibility) {
		mainControl.frame.setVisible(visibility);
	}

	public Watches getWatches() {
		return null;
	}

	public double getWidth() {
		return 0;
	}

	public void setWidth(double width) {
	}

	/**
	 * Created on first use with a ResourceLoader for the window and reused for every later call,
	 * including getActiveWindow.
	 */
	public Windows getWindows() {
		if (windows == null) {
			windows = new Windows(this, this, new ResourceLoader(mainControl));
		}
		return windows;
	}

	public boolean isWindowsForPens() {
		return false;
	}

	public int getWindowState() {
		return 0;
	}

	public void setWindowState(int windowState) {
	}

	/**
	 * Built once over the window's door registry, so every Workbook lookup in this class goes
	 * through one collection.
	 */
	public Workbooks getWorkbooks() {
		if (workbooks == null) {
			DoorRegistry mWbs = mainControl.getDoorRegistry();
			workbooks = new Workbooks(this, this, mWbs);
		}
		return workbooks;
	}

	/**
	 * Created on first use with this object as both application and parent, then reused.
	 */
	public WorksheetFunction getWorksheetFunction() {
		if (worksheetFunction == null) {
			worksheetFunction = new WorksheetFunction(this, this);
		}
		return worksheetFunction;
	}

	public Worksheets getWorksheets() {
		// Same result as getSheets.
		return getSheets();
	}

	public void activateMicrosoftApp(int index) {
	}

	public void addChartAutoFormat(Chart chart, String name, String description) {
	}

	public void addCustomList(Object listArray, boolean byRow) {
	}

	public void calculate() {
		// The result is discarded; the call makes sure the workbooks collection exists before the
		// active document is used.
		getWorkbooks();
		MacroHost mWb = mainControl.getDoorRegistry().getActiveDocument();
		if (mWb != null) {
			SheetCollection mWs = mWb.getWorksheets();
			if (mWs != null) {
				// The whole book behind the active sheet collection is handed to
				// RenderUtil.refreshBook; with no active document or no sheet collection nothing
				// happens.
				RenderUtil.refreshBook(mWs.getBook());
			}
		}
	}

	public void calculateFull() {
	}

	public void calculateFullRebuild() {
	}

	public double centimetersToPoints(double number) {
		return 0;
	}

	public void checkAbort(boolean promptUser) {
	}

	public boolean checkSpelling(String word, Object customDictionary, boolean ignoreUppercase) {
		return false;
	}

	public void convertFormula(String formula, int fromReferenceStyle, int toReferenceStyle, int toAbsolute, Range relativeTo) {
	}

	public void DDEExecute(int channelNumber, String string) {
	}

	public int DDEInitiate(String app, String topic) {
		return 0;
	}

	public void DDEPoke(Long channelNumber, String item, String data) {
	}

	public String DDERequest(Long channelNumber, String item) {
		return "";
	}

	public void DDETerminate(int channelNumber) {
	}

	public void DeleteChartAutoFormat(String name) {
	}

	public void deleteCustomList(int listNum) {
	}

	public void displayXMLSourcePane(XmlMap xmlMap) {
	}

	public void doubleClick() {
	}

	public void evaluate(String name) {
	}

	public void executeExcel4Macro(String string) {
	}

	public boolean findFile() {
		return false;
	}

	public String[] getCustomListContents(int listNum) {
		return null;
	}

	public int getCustomListNum(String[] listArray) {
		return 0;
	}

	public String getOpenFilename(Object fileFilter, int fileFilterIndex, String title, String buttonText, boolean multiSelect) {
		return "";
	}

	public String getPhonetic(String text) {
		return "";
	}

	public String getSaveAsFilename(String initialFilename, String fileFilter, int fileFilterIndex, String title, String
			buttonText) {
		return "";
	}

	public void goto1(Object reference, boolean scroll) {
	}

	public void help(Object helpFile, Object helpContextID) {
	}

	public double inchesToPoints(double number) {
		return 0;
	}

	public void inputBox(String prompt, String title, Object Default, int xPos, int yPos, Object helpFile, int helpContextID, int type) {
	}

	public Range Intersect(Range arg1, Range arg2, Range[] otherRanges) {
		return null;
	}

	public void macroOptions(String macro, String description, boolean hasMenu, String menu, boolean hasShortcutKey, Object
			shortcutKey, Object category, Object statusBar, int helpContextID, Object helpFile) {
	}

	public void mailLogoff() {
	}

	public void mailLogon(String name, String password, boolean newSession) {
	}

	public Workbook nextLetter() {
		return null;
	}

	public void onKey(String key, String procedure) {
	}

	public void OnRepeat(String text, String procedure) {
	}

	public void onTime(Object earliestTime, String procedure, Object latestTime, boolean schedule) {
	}

	public void onUndo(String text, String procedure) {
	}

	public void quit() {
		try {
			// Work that touches the window must run on the Swing event thread, so from that thread
			// quitOnEventThread runs directly and from any other thread a task is queued and this
			// call blocks until it has run.
			if (SwingUtilities.isEventDispatchThread()) {
				quitOnEventThread();
			} else {
				SwingUtilities.invokeAndWait(new ApplicationQuitTask(this));
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	// Exits the process when this is the last window, otherwise closes only this one
	final void quitOnEventThread() {
		// The document registry is shut down and the window flag cleared before the instance count
		// is checked, so both steps also happen on the path that ends the process.
		mainControl.getDoorRegistry().shutdown();
		mainControl.clearStateFlag();
		// A count of 1 means this window is the only one open, so the whole process ends with
		// status 0.
		if (AppWindow.instances.size() == 1) {
			System.exit(0);
		} else {
			// With other windows still open, only this window's resources are released.
			mainControl.releaseResources();
			// The window is marked with the 0x4000 state bit and disposed only when runMode is not
			// 0; otherwise it stays undisposed after releasing its resources.
			if (AppWindow.runMode != 0) {
				mainControl.stateFlags |= 0x4000;
				mainControl.dispose();
			}
		}
	}

	public void recordMacro(String basicMacro, String XlmMacro) {
	}

	public boolean RegisterXLL(String filename) {
		return false;
	}

	public void repeat() {
		// Repeat is forwarded to the active document's sheet collection; with no active document
		// the call does nothing.
		SheetCollection mWs = getMWorksheets();
		if (mWs != null) {
			mWs.repeat();
		}
	}

	public void Run(Object macro, Vector args) {
	}

	public void SaveWorkspace(String fileName) {
	}

	public void sendKeys(String keys, boolean wait) {
	}

	public void setDefaultChart(String filename, Object gallery) {
	}

	public void undo() {
	}

	public Range union(Range arg1, Range arg2, Vector args) {
		return null;
	}

	public void volatile1(boolean volatile1) {
	}

	public boolean wait1(int time) {
		return false;
	}

	public long getMenu(long hMenu, int id, int hSubMenu) {
		// Delegates the menu lookup to EMenus with this window and the given values unchanged.
		return EMenus.getMenu(mainControl, hMenu, id, hSubMenu);
	}

	public void addApplicationListener(ApplicationListener listener) {
		// The map is made on the first registration, so it is null until a listener has been
		// added.
		if (appListener == null) {
			appListener = new HashMap();
		}
		// Adding the same listener again returns early, so the window never gets a second handler
		// for it.
		if (appListener.containsKey(listener)) {
			return;
		}
		WorkbookEventHandler handler = new WorkbookEventHandler(this, listener);
		// The handler is registered with the window under index 0 before the pair is stored, so
		// the map only holds listeners whose handler the window has already received.
		mainControl.updateListenerPair(handler, 0);
		appListener.put(listener, handler);
	}

	public void removeApplicationListener(ApplicationListener listener) {
	}

	public void setGlobalInfo(int wbNo) {
		// Forwards the workbook number to the window's view model unchanged.
		mainControl.getViewModel().setGlobalInfo(wbNo);
	}
}
