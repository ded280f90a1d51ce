/*
 * Adapts an MWorksheet to a VBA-style Worksheet, forwarding to the sheet, its protection
 * properties and its workbook. Range getters wrap handles the sheet returns for A1-style
 * references. Protection, visibility, selection and calculation settings translate between VBA
 * values and the sheet's own codes, and printOut fills a PrintSettings and hands it to the sheet's
 * printer. printOut, saveAs and select cast getParent() to Workbook, so the parent must be one.
 * Many members return fixed values or do nothing.
 */
package vba.excel;

import base.calc.error.FileSaveException;
import base.calc.model.PrintSettings;
import base.calc.model.SheetPrinter;
import app.ui.shape.ActionRefreshTask;

import emo.doors.DocumentContext;
import emo.interfaces.ss.ma.DesktopWindow;
import emo.interfaces.ss.ma.MWorksheet;
import emo.interfaces.ss.ma.SheetCollection;
import emo.interfaces.ss.ma.RangeHandle;
import emo.system.AppWindow;

import java.io.IOException;

import vba.excel.event.WorksheetListener;
import vba.office.OfficeBaseImpl;
import vba.office.Scripts;
import vba.office.SmartTags;
import vba.office.YzoEnvelope;
import vba.word.Comments;
import vba.word.Hyperlinks;
import vba.word.PageSetup;

public class Worksheet extends OfficeBaseImpl {
	
	private Shapes shapes;	
	private MWorksheet mSheet;
	
	
	public Worksheet(Object application, Object parent, MWorksheet mSheet) {
		super(application, parent);
		this.mSheet = mSheet;
	}

	public AutoFilter getAutoFilter() {
		
		return null;
	}

	public boolean isAutoFilterMode() {
		
		return true;
	}

	public Range getCells() {
		
		// A:XFD names every column, so the range spans the whole sheet.
		return new Range(getApplication(),this,mSheet.getRange("A:XFD", null));
	}

	public Range getCircularReference() {
		
		return null;
	}

	public String getCodeName() {
		
		return null;
	}

	public Range getColumns() {
		// Same whole-column reference as getCells, but a null handle yields null here.
		RangeHandle range = mSheet.getRange("A:XFD", null);
		if(range!=null){
			return new Range(getApplication(),this,range);
		}
		return null;
	}

	public Comments getComments() {
		
		return null;
	}

	public int getConsolidationFunction() {
		
		return 0;
	}

	public Object getConsolidationOptions() {
		
		return null;
	}

	public Object getConsolidationSources() {
		
		return null;
	}

	public CustomProperties getCustomProperties() {
		
		return null;
	}

	public boolean isDisplayPageBreaks() {
		
		return true;
	}

	public boolean isDisplayRightToLeft() {
		
		return true;
	}


	public boolean isEnableAutoFilter() {
		
		return true;
	}

	public boolean isEnableCalculation() {
		// Calc mode 0 reads as enabled and any other mode as disabled, matching
		// setEnableCalculation, which writes 0 or 1.
		if(getMainControl().getDoorHandler().getCalcMode()==0)
			return true;
		else
			return false;
	}

	public boolean isEnableOutlining() {

		return true;
	}

	public boolean isEnablePivotTable() {

		return true;
	}

	public int getEnableSelection() {
		// Sheet mode -1 is reported as -4142, 1 and 0 pass through, and any other mode reads as 0.
		int type = mSheet.getProtectProperties().getSelectionMode();
		if(type==-1) return -4142;
		else if(type==1) return 1;
		else if(type==0) return 0;
		return 0;
	}

	public boolean isFilterMode() {
		
		return true;
	}

	public HPageBreaks getHPageBreaks() {
		
		return null;
	}

	public Hyperlinks getHyperlinks() {
		
		return null;
	}

	public int getIndex() {
		
		return 0;
	}

	public ListObjects getListObjects() {
		
		return null;
	}

	public YzoEnvelope getMailEnvelope() {
		
		return null;
	}

	public String getName() {
		
		return mSheet.getName();
	}

	public Names getNames() {
		
		return null;
	}

	public Object getNext() {
		
		return null;
	}

	public Outline getOutline() {
		
		return null;
	}

	public PageSetup getPageSetup() {

		return null;
	}

	public Object getPrevious() {

		return null;
	}

	public boolean isProtectContents() {

		return mSheet.isProtected();
	}

	public boolean isProtectDrawingObjects() {

		return mSheet.getProtectProperties().isDrawingObjectsProtected();
	}

	public Protection getProtection() {

		return null;
	}

	public boolean isProtectionMode() {

		return true;
	}

	public boolean isProtectScenarios() {

		return mSheet.getProtectProperties().isScenariosProtected();
	}

	public QueryTables getQueryTables() {

		return null;
	}
	
	
	
	public Range getRange(Object cell1, Object cell2) {
		if(cell1 instanceof String){
			// Only a String cell1 is handled; a non-String cell2 is passed as null, and a
			// non-String cell1 gives null.
			RangeHandle range = mSheet.getRange((String)cell1, cell2 instanceof String ? (String)cell2:null);
			if(range!=null){
				return new Range(getApplication(),this,range);
			}
		}
		return null;
	}

	public Range getRows() {
		// 1:1048576 names every row, giving a range over the whole sheet by rows.
		RangeHandle range = mSheet.getRange("1:1048576", null);
		if(range!=null){
			return new Range(getApplication(),this,range);
		}
		return null;
	}

	public Scripts getScripts() {

		return null;
	}

	public String getScrollArea() {

		return null;
	}

	public Shapes getShapes() {
		// Built on the first call and kept, so later calls return the same Shapes object.
		if(this.shapes == null){
			ActionRefreshTask data = mSheet.getShapes();
			this.shapes = new Shapes((Application)getApplication(), this, data);
		}
		return this.shapes;
	}

	public SmartTags getSmartTags() {

		return null;
	}

	public double getStandardHeight() {

		return 0;
	}

	public double getStandardWidth() {

		return 0;
	}

	public Tab getTab() {

		return null;
	}

	public boolean isTransitionExpEval() {

		return true;
	}

	public boolean isTransitionFormEntry() {

		return true;
	}

	public int getType() {

		return 0;
	}

	public Range getUsedRange() {

		RangeHandle usedRange = mSheet.getUsedRange();
		return new Range(getApplication(),this,usedRange);
	}

	public int getVisible() {
		// A hidden sheet reports 0 and a shown one -1.
		return mSheet.isHide() ? 0 : -1;
	}

	public VPageBreaks getVPageBreaks() {

		return null;
	}

	
	public void setAutoFilterMode(boolean autoFilterMode) {
		
		
	}

	public void setDisplayPageBreaks(boolean displayPageBreaks) {
		
		
	}

	public void setDisplayRightToLeft(boolean displayRightToLeft) {
		

	}
	
	public void setEnableAutoFilter(boolean enableAutoFilter) {
		

	}

	public void setEnableCalculation(boolean enableCalculation) {
		AppWindow app = getMainControl();
		// true writes calc mode 0 and false writes 1, the inverse of isEnableCalculation.
		app.getDoorHandler().setCalcMode(app, enableCalculation?0:1);
	}

	private AppWindow getMainControl(){
		// Reaches the application window through the sheet's workbook and its document context;
		// both calculation-mode accessors use it.
		return mSheet.getWorkBook().<DocumentContext>getDocumentContext().getApp();
	}
	
	public void setEnableOutlining(boolean enableOutlining) {
		

	}

	public void setEnablePivotTable(boolean enablePivotTable) {
		

	}

	public void setEnableSelection(int enableSelection) {
		DesktopWindow pro = mSheet.getProtectProperties();
		// Inverse of getEnableSelection: -4142 becomes -1, 1 and 0 pass through, and any other
		// value leaves the mode unchanged.
		if(enableSelection==-4142)
			pro.setSelectionMode(-1);
		else if(enableSelection==1)
			pro.setSelectionMode(1);
		else if(enableSelection==0)
			pro.setSelectionMode(0);
	}


	public void setName(String name) {
		

	}


	public void setScrollArea(String scrollArea) {
		

	}

	public void setStandardWidth(double standardWidth) {
		

	}

	public void setTransitionExpEval(boolean transitionExpEval) {
		

	}

	public void setTransitionFormEntry(boolean transitionFormEntry) {
		

	}

	public void setVisible(int visible) {
		// 0 and 2 both hide the sheet, -1 shows it, and any other value is ignored.
		switch(visible)
		{
		case 0:
		case 2:
			mSheet.setHide(true);
			break;
		case -1:
			mSheet.setHide(false);
			break;
		}
		

	}

	public void activate() {
		mSheet.activate();
	}

	public void calculate() {
		mSheet.caclulate();

	}

	public Object chartObjects(Object index) {

		return null;
	}

	public void checkSpelling(Object customDictionary, Object ignoreUppercase, Object alwaysSuggest, Object spellLang) {
		

	}

	public void circleInvalid() {
		

	}

	public void clearArrows() {
		

	}

	public void clearCircles() {
		

	}

	public void copy(Object before, Object after) {
		

	}

	public void delete() {
		// The workbook deletes by sheet id, given here as a one-element array.
		mSheet.getWorkBook().deleteSheets(new int[]{mSheet.getID()});
	}

	public void evaluate(String name) {
		

	}

	public void move(Object before, Object after) {
		

	}

	public Object OLEObjects(Object index) {

		return null;
	}

	public void paste(Object destination, Object link) {
		

	}

	public void pasteSpecial(Object format, Object link, Object displayAsIcon, Object IconFileName, Object IconIndex, Object IconLabel, Object noHTMLFormatting) {
		

	}

	public Object pivotTables(Object index) {

		return null;
	}

	public PivotTable pivotTableWizard(int sourceType, Object sourceData, Object tableDestination, Object tableName, Object rowGrand, Object columnGrand, Object saveData, Object hasAutoFormat, Object autoPage, Object reserved, Object backgroundQuery, Object optimizeCache, Object pageFieldOrder, Object pageFieldWrapCount, Object readData, Object connection) {

		return null;
	}

	public void printOut(Object from, Object to, Object copies, Object preview, Object activePrinter, Object printToFile, Object collate, Object printTOFILE) {
		SheetPrinter print = mSheet.getPrint();
		// The printer is flagged as driven by a macro before its settings are read.
		print.setMacroCall(true);
		// Settings come from the parent workbook's MWorkbook; a null result is replaced by a fresh
		// PrintSettings.
		PrintSettings settings = print.getPrintSettings(((Workbook)this.getParent()).getMWorkbook());
		if(settings==null)settings = new PrintSettings();
		
		if(from instanceof Integer)
		{
			// page range "from-" or "from-to"
			String pages = "" + ((Integer)from).intValue() +"-";
			// For example from=2, to=5 gives "2-5", while from=2 with a non-Integer to gives "2-".
			if(to instanceof Integer)
			{
				pages +=((Integer)to).intValue();
			}
			
			settings.setPrintAll(false);
			settings.setPrintRange(true);
			settings.setPageRange(pages);
		}else
		{
			// A non-Integer from prints everything, whatever to holds.
			settings.setPrintAll(true);
			settings.setPrintRange(false);
		}
		

		// Copies defaults to 1 when not given as an Integer.
		settings.setCopies(copies instanceof Integer ? ((Integer)copies).intValue() : 1);
		// A true preview shows the preview first, and printing still follows.
		if(preview instanceof Boolean && ((Boolean)preview).booleanValue()){
			mSheet.showPreview();
		}
		if(activePrinter instanceof String)
		{
			settings.setPrinterName((String)activePrinter);
		}
		
		boolean toFile = printToFile instanceof Boolean;
		
		// Collation is on only for a Boolean true.
		settings.setCollate(collate instanceof Boolean ? ((Boolean)collate).booleanValue() : false);
		
		boolean areas = printTOFILE instanceof Boolean;
		
		print.doPrint(settings);
	}

	public void printPreview() {
        mSheet.printPreview();
	}

	public void protect(Object password, Object drawingObjects, Object contents, Object scenarios, Object userInterfaceOnly, Object formatCells, Object formatColumns, Object formatRows, Object insertColumn, Object insertRow, Object insertHyperlinks, Object deleteColumn, Object deleteRow, Object sort, Object filter, Object pivot) {
		DesktopWindow pro = mSheet.getProtectProperties();
		// Each option takes a Boolean argument's value and falls back to false otherwise.
		pro.setDrawingObjectsProtected(drawingObjects instanceof Boolean ? ((Boolean)drawingObjects).booleanValue():false);
		// Scenarios is the one option that defaults to true when not given as a Boolean.
		pro.setScenariosProtected(scenarios instanceof Boolean ? ((Boolean)scenarios).booleanValue() : true);
		pro.setAllowFormatCells(formatCells instanceof Boolean ? ((Boolean)formatCells).booleanValue() : false);
		pro.setAllowFormatColumns(formatColumns instanceof Boolean ? ((Boolean)formatColumns).booleanValue() : false);
		pro.setAllowFormatRows(formatRows instanceof Boolean ? ((Boolean)formatRows).booleanValue() : false);
		pro.setAllowInsertColumns(insertColumn instanceof Boolean ? ((Boolean)insertColumn).booleanValue() : false);
		pro.setAllowInsertRows(insertRow instanceof Boolean ? ((Boolean)insertRow).booleanValue() : false);
		pro.setAllowInsertHyperlinks(insertHyperlinks instanceof Boolean ? ((Boolean)insertHyperlinks).booleanValue() : false);
		pro.setAllowDeleteColumns(deleteColumn instanceof Boolean ? ((Boolean)deleteColumn).booleanValue() : false);
		pro.setAllowDeleteRows(deleteRow instanceof Boolean ? ((Boolean)deleteRow).booleanValue() : false);
		pro.setAllowSort(sort instanceof Boolean ? ((Boolean)sort).booleanValue() : false);
		pro.setAllowFilter(filter instanceof Boolean ? ((Boolean)filter).booleanValue() : false);
		pro.setAllowPivotTables(pivot instanceof Boolean ? ((Boolean)pivot).booleanValue() : false);
		// A non-String password protects with an empty one, which unprotect uses in the same case.
		mSheet.protectWorksheet(password instanceof String ? (String)password : "", pro);
	}

	public void resetAllPageBreaks() {
		

	}

	/**
	 * Forwards to the parent Workbook's saveAs, passing -1 in the two positions after createBackup
	 * that this signature has no parameters for.
	 */
	public void saveAs(Object fileName, Object fileFormat, Object password, Object writePassword, Object readOnlyRecommended, Object createBackup, Object commandBars, Object routeDocument, Object local, Object conflictResolution) throws FileSaveException, IOException {
		((Workbook)getParent()).saveAs(fileName, fileFormat, password, writePassword, readOnlyRecommended, createBackup, -1, -1, commandBars, routeDocument, local, conflictResolution);
	}

	public Object scenarios(Object index) {

		return null;
	}

	// replaces the selection with this sheet, or adds this sheet to it
	public void select(Object replace) {
		// A null replace is treated as true.
		if(replace==null) replace = true;
		if(replace instanceof Boolean){
			boolean replaceSelection = ((Boolean)replace).booleanValue();
			SheetCollection sheets = ((Workbook)getParent()).getMWorkbook().getWorksheets();
			if(replaceSelection)
			{
				sheets.selectSheet(mSheet.getName());
			}else
			{
				// Appends to the current selection: with A and B selected, selecting C without
				// replace sets A, B, C; with nothing selected only this sheet is set.
				String[] selectedSheets = sheets.getSelectedSheetNames();
				int iLen = selectedSheets != null ? selectedSheets.length : 0;
				String[] newSheets = new String[iLen + 1];
				if(iLen > 0)
					System.arraycopy(selectedSheets, 0, newSheets, 0, iLen);
				newSheets[iLen] = mSheet.getName();
				sheets.setSelectedSheets(newSheets);
			}
		}
	}

	public void setBackgroundPicture(String fileName) {
	
	}

	public void showAllData() {

	}

	public void showDataForm() {

	}

	public void unprotect(Object password) {
		// A missing or non-String password unprotects with an empty one, matching protect.
		mSheet.unProtect(password instanceof String ? (String)password : "");
	}

	public Range xmlDataQuery(String xpath, String rootElementName, XmlMap map) {

		return null;
	}

	public Range xmlMapQuery(String xpath, String rootElementName, XmlMap map) {

		return null;
	}

	public void addWorksheetListener(WorksheetListener worksheetListener) {

		
	}

	public void removeWorksheetListenerr(WorksheetListener worksheetListener) {

		
	}
	
	MWorksheet getMWorksheet(){
		return this.mSheet;
	}

	public void setObjectInfo(int info){
		mSheet.setSheetInfo(info);
	}
}
