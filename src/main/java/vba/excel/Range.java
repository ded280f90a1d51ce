/*
 * Wraps a spreadsheet RangeHandle as a scripting Range object whose parent is expected to be a
 * Worksheet. Reads go straight to the handle, converting positions and sizes to points and mapping
 * alignment and lock codes to script constants. Writes either call a matching handle action, or
 * build a cell format with createFormat, change one property and apply it with setFormat. Copy,
 * cut and calculate find the owning workbook through the parent worksheet. Navigation methods hand
 * back new Range wrappers over new handles.
 */
package vba.excel;

import app.layout.region.transfer.RangeCopier;
import app.layout.region.transfer.RangeCutter;
import app.sheet.core.render.RenderUtil;
import app.core.model.ApplicationHost;
import app.model.format.CellFormatHandle;
import app.editor.UnitConverter;

import emo.interfaces.ss.ma.RangeHandle;

import vba.office.OfficeBaseImpl;
import vba.office.SmartTags;
import vba.word.Border;
import vba.word.Borders;
import vba.word.Characters;
import vba.word.Comment;
import vba.word.Font;
import vba.word.Hyperlinks;

public class Range extends OfficeBaseImpl {
	
	/**
	 * The handle that all reads and actions go through; it is set once in the constructor and
	 * never replaced.
	 */
	private RangeHandle mRange;
	
	/**
	 * The application arrives as a plain Object; setFormulaR1C1 later requires it to be an
	 * Application.
	 */
	public Range(Object app, Object parent, RangeHandle range) {
		super(app, parent);
		mRange = range;
	}

	public Object getAddIndent() {
		return null;
	}

	public void setAddIndent(Object addIndent) {
	}

	public String getAddress(Object rowAbsolute, Object columnAbsolute, int referenceStyle, Object external, Object relativeTo) {
		// Returns the handle's own address string whatever arguments are passed.
		return mRange.getAddress();
	}

	public String getAddressLocal(Object rowAbsolute, Object columnAbsolute, int referenceStyle, Object external,
			Object relativeTo) {
		return null;
	}

	public boolean isAllowEdit() {
		return true;
	}

	public Areas getAreas() {
		return null;
	}

	public Borders getBorders() {
		return null;
	}

	public Range getCells() {
		return null;
	}

	public Characters getCharacters(Object start, Object length) {
		return null;
	}

	public int getColumn() {
		return 0;
	}

	public Range getColumns() {
		return null;
	}

	public Object getColumnWidth() {
		return null;
	}

	public void setColumnWidth(Object columnWidth) {
	}

	public Comment getComment() {
		return null;
	}

	public int getCount() {
		return 0;
	}

	public Range getCurrentArray() {
		return null;
	}

	public Range getCurrentRegion() {
		return null;
	}

	public Range getDependents() {
		return null;
	}

	public Range getDirectDependents() {
		return null;
	}

	public Range getDirectPrecedents() {
		return null;
	}

	public Range getEnd() {
		return null;
	}

	public Range getEntireColumn() {
		return null;
	}

	public Range getEntireRow() {
		return null;
	}

	public Errors getErrors() {
		return null;
	}

	public Font getFont() {
		return null;
	}

	public FormatConditions getFormatConditions() {
		return null;
	}

	public Object getFormula() {
		return null;
	}

	public Object getFormulaArray() {
		return null;
	}

	public Object getFormulaHidden() {
		return null;
	}

	public int getFormulaLabel() {
		return 0;
	}

	public Object getFormulaLocal() {
		return null;
	}

	public Object getFormulaR1C1() {
		// Passed through from the handle with no change of reference style, unlike setFormulaR1C1.
		return mRange.getFormulaR1C1();
	}

	public Object getFormulaR1C1Local() {
		return null;
	}

	public boolean hasArray() {
		return true;
	}

	public Object hasFormula() {
		return null;
	}

	public Object getHeight() {
		// The handle's height is converted to points and returned as an Object; getLeft, getTop
		// and getWidth follow the same pattern.
		return UnitConverter.toPoints(mRange.getHeight());
	}

	public Object getHidden() {
		return null;
	}

	public Object getHorizontalAlignment() {
		// Handle codes 2, 7, 5, 1 and 3 become -4108, -4117, -4130, -4131 and -4152. These are the
		// values setHorizontalAlignment turns into center, distributed, justify, left and right.
		// Any other code returns 0, which the setter ignores.
		int alignment = mRange.getFormat().getHorizontalAlignment();
		if (alignment == 2) return -4108;
		else if (alignment == 7) return -4117;
		else if (alignment == 5) return -4130;
		else if (alignment == 1) return -4131;
		else if (alignment == 3) return -4152;
		return 0;
	}

	public Hyperlinks getHyperlinks() {
		return null;
	}

	public String getID() {
		return null;
	}

	public Object getIndentLevel() {
		return null;
	}

	public Interior getInterior() {
		return null;
	}

	public Object getLeft() {
		return UnitConverter.toPoints(mRange.getLeft());
	}

	public int getListHeaderRows() {
		return 0;
	}

	public ListObject getListObject() {
		return null;
	}

	public int getLocationInTable() {
		return 0;
	}

	public Object getLocked() {
		// A code of 1 gives true and -1 gives null rather than a boolean; every other code,
		// including 0, gives false.
		int lockCode = mRange.getFormat().getLocked();
		if (lockCode == 1) return true;
		else if (lockCode == -1) return null;
		return false;
	}

	public Range getMergeArea() {
		return null;
	}

	public boolean isMergeCells() {
		return true;
	}

	public Object getName() {
		return null;
	}

	public Range getNext() {
		return null;
	}

	public Object getNumberFormat() {
		String fmt = mRange.getFormat().getNumberFormat();
		// An empty format string is reported as null instead of as an empty string.
		return fmt.length() == 0 ? null : fmt;
	}

	public Object getNumberFormatLocal() {
		return null;
	}


	public Range getOffset(Object rowOffset, Object columnOffset) {
		// Offsets that are not Integer, such as null or a Double, count as 0. getOffset(2, null)
		// asks the handle for an offset of 2 rows and 0 columns.
		int r = 0, c = 0;
		if (rowOffset instanceof Integer)
			r = (Integer)rowOffset;
		if (columnOffset instanceof Integer)
			c = (Integer)columnOffset;
		RangeHandle range = mRange.getOffset(r, c);
		// The new Range gets the worksheet as its parent, not this range, so later calls on it
		// still find the workbook through a Worksheet parent.
		return new Range(this.getApplication(), getWorksheet(), range);
	}

	public Object getOrientation() {
		return null;
	}

	public Object getOutlineLevel() {
		return null;
	}

	public int getPageBreak() {
		return 0;
	}

	public Phonetic getPhonetic() {
		return null;
	}

	public Phonetics getPhonetics() {
		return null;
	}

	public PivotCell getPivotCell() {
		return null;
	}

	public PivotField getPivotField() {
		return null;
	}

	public PivotItem getPivotItem() {
		return null;
	}

	public PivotTable getPivotTable() {
		return null;
	}

	public Range getPrecedents() {
		return null;
	}

	public Object getPrefixCharacter() {
		return null;
	}

	public Range getPrevious() {
		return null;
	}

	public QueryTable getQueryTable() {
		return null;
	}

	public Range getRange(Object cell1, Object cell2) {
		// Both arguments go to the parent worksheet unchanged, so nothing about this range's own
		// position travels with them.
		Range r = getWorksheet().getRange(cell1, cell2);
		return r;
	}

	public int getReadingOrder() {
		return 0;
	}

	public Range getResize(Object rowSize, Object columnSize) {
		return null;
	}

	public int getRow() {
		return 0;
	}

	public Object getRowHeight() {
		return null;
	}

	public Range getRows() {
		return null;
	}

	public Object getShowDetail() {
		return null;
	}

	public Object getShrinkToFit() {
		return null;
	}

	public SmartTags getSmartTags() {
		return null;
	}

	public Object getStyle() {
		return null;
	}

	public Object getSummary() {
		return null;
	}

	public Object getText() {
		return mRange.getText();
	}

	public Object getTop() {
		return UnitConverter.toPoints(mRange.getTop());
	}

	public Object getUseStandardHeight() {
		return null;
	}

	public Object getUseStandardWidth() {
		return null;
	}

	public Validation getValidation() {
		return null;
	}

	public Object getValue(Object rangeValueDataType) {
		return null;
	}

	public Object getValue2() {
		return null;
	}

	public Object getVerticalAlignment() {
		// Handle codes 2, 1, 3 and 0 become -4107, -4108, -4130 and -4160, which
		// setVerticalAlignment turns into bottom, middle, vertical justify and top; others return
		// 0. Here -4108 and -4130 mean middle and vertical justify, while the horizontal pair uses
		// them for center and justify.
		int alignment = mRange.getFormat().getVerticalAlignment();
		if (alignment == 2) return -4107;
		else if (alignment == 1) return -4108;
		else if (alignment == 3) return -4130;
		else if (alignment == 0) return -4160;
		return 0;
	}

	public Object getWidth() {
		return UnitConverter.toPoints(mRange.getWidth());
	}

	public Worksheet getWorksheet() {
		// Requires the constructor's parent to be a Worksheet. Any other parent makes this cast
		// throw ClassCastException, and so does every method that relies on the worksheet.
		return (Worksheet)getParent();
	}

	public Object getWrapText() {
		return null;
	}

	public XPath getXPath() {
		return null;
	}

	public void setFormula(Object formula) {
	}

	public void setFormulaArray(Object formulaArray) {
	}

	public void setFormulaHidden(Object formulaHidden) {
	}

	public void setFormulaLabel(int formulaLabel) {
	}

	public void setFormulaLocal(Object formulaLocal) {
	}

	public void setFormulaR1C1(Object formula) {
		// The current style is read before the switch so it can be put back once the handle has
		// taken the formula.
		Application app = (Application) getApplication();
		int style = app.getReferenceStyle();
		// switch to R1C1 reference style while setting the formula, then restore
		app.setReferenceStyle(-4150);
		mRange.setFormulaR1C1(formula);
		app.setReferenceStyle(style);
	}

	public void setFormulaR1C1Local(Object formulaR1C1Local) {
	}

	public void setHidden(Object hidden) {
	}

	public void setHorizontalAlignment(Object alignment) {
		// Only Integer arguments are handled; an unknown code or any other type leaves the
		// alignment unchanged.
		if (alignment instanceof Integer) {
			int code = (Integer) alignment;
			if (code == -4108)
				mRange.alignCenter();
			else if (code == -4117)
				mRange.alignDistributed();
			else if (code == -4130)
				mRange.alignJustify();
			else if (code == -4131)
				mRange.alignLeft();
			else if (code == -4152)
				mRange.alignRight();
		}
	}

	public void setID(String ID) {
	}

	public void setIndentLevel(Object indentLevel) {
	}

	public void setLocked(Object isLocked) {
		// Non-Boolean values, including null, are ignored.
		if (isLocked instanceof Boolean) {
			boolean locked = (Boolean) isLocked;
			// A format is obtained from the range, given lock code 1 for true or 0 for false, and
			// applied back with setFormat. setNumberFormat follows the same create, change, apply
			// sequence.
			CellFormatHandle cf = mRange.createFormat();
			cf.setLocked(locked ? 1 : 0);
			mRange.setFormat(cf);
		}
	}

	public void setMergeCells(Object mergeCells) {
	}

	public void setName(Object name) {
	}

	public void setNumberFormat(Object format) {
		// Only a String is accepted; other values, including null, leave the format untouched.
		if (format instanceof String) {
			CellFormatHandle cf = mRange.createFormat();
			cf.setNumberFormat((String) format);
			mRange.setFormat(cf);
		}
	}

	public void setNumberFormatLocal(Object numberFormatLocal) {
	}

	public void setOrientation(Object orientation) {
	}

	public void setOutlineLevel(Object outlineLevel) {
	}

	public void setPageBreak(int pageBreak) {
	}

	public void setReadingOrder(int readingOrder) {
	}

	public void setRowHeight(Object rowHeight) {
	}

	public void setShowDetail(Object showDetail) {
	}

	public void setShrinkToFit(Object shrinkToFit) {
	}

	public void setStyle(Object style) {
	}

	public void setUseStandardHeight(Object useStandardHeight) {
	}

	public void setUseStandardWidth(Object useStandardWidth) {
	}

	public void setValue(Object rangeValueDataType, Object value) {
	}

	public void setValue2(Object value2) {
	}

	public void setVerticalAlignment(Object alignment) {
		// As with the horizontal setter, only an Integer carrying one of the four known codes has
		// any effect.
		if (alignment instanceof Integer) {
			int code = (Integer) alignment;
			if (code == -4107)
				mRange.alignBottom();
			else if (code == -4108)
				mRange.alignMiddle();
			else if (code == -4130)
				mRange.alignVerticalJustify();
			else if (code == -4160)
				mRange.alignTop();
		}
	}

	public void setWrapText(Object wrapText) {
	}

	public void activate() {
		// The cell passed to activate is the range's top-left cell, taken from its start row and
		// start column.
		mRange.activate(mRange.getStartRow(), mRange.getStartColumn());
	}

	public Comment addComment(Object text) {

		return null;
	}

	public void advancedFilter(int action, Object criteriaRange, Object copyToRange, Object unique) {
		
	}

	public void applyNames(Object names, Object ignoreRelativeAbsolute, Object useRowColumnNames, Object omitColumn,
			Object omitRow, int order, Object appendLast) {
		
	}

	public void applyOutlineStyles() {
		
	}

	public String autoComplete(String string) {
		return null;
	}

	public void autoFill(Range destination, int type) {
		
	}

	public void AutoFilter(Object field, Object criteria1, int operator,
			Object criteria2, Object visibleDropDown) {
		
	}

	public void autoFit() {
		
	}

	public void autoFormat(int format, int number, Font font, int alignment, Border border,
			Object pattern, float width) {
		
	}

	public void autoOutline() {
		
	}

	public void BorderAround(int lineStyle, int weight, int colorIndex, Object color) {
		
	}

	public void calculate() {
		// Refreshes the whole owning workbook, not only this range.
		ApplicationHost main = getBook();
		RenderUtil.refreshBook(main);
	}

	private ApplicationHost getBook() {
		// The workbook comes from the parent worksheet's underlying sheet, so this method also
		// depends on a Worksheet parent.
		Worksheet sheet = (Worksheet)getParent();
		return sheet.getMWorksheet().getWorkBook();
	}

	public void checkSpelling(Object customDictionary, Object ignoreUppercase, Object alwaysSuggest, Object spellLang) {
		
	}

	public void clear() {
		// The four clear methods share one handle call and differ only in the code passed: 0 here,
		// 1 for formats, 2 for contents and 3 for comments.
		mRange.clear(0);
	}

	public void clearComments() {
		mRange.clear(3);
	}

	public void clearContents() {
		mRange.clear(2);
	}

	public void clearFormats() {
		mRange.clear(1);
	}

	public void clearNotes() {
		
	}

	public void clearOutline() {
		
	}

	public Range columnDifferences(Object comparison) {
		return null;
	}

	public void consolidate(Object sources, int function, Object topRow, Object leftColumn, Object createLinks) {
		
	}

	public void copy(Object destination) {
		// Only a Range destination is handled. The source block is given by its start row, start
		// column and row and column counts. The destination is given only by its top-left cell, so
		// its own size plays no part. The two workbooks may differ.
		if (destination instanceof Range) {
			Range to = (Range)destination;
			RangeCopier.copy(mRange.getStartRow(), mRange.getStartColumn(), mRange.getRowCount(), mRange.getColumnCount(), to.mRange.getStartRow(), to.mRange.getStartColumn(), getBook(), to.getBook());
		}
	}

	public int copyFromRecordset(Object data, Object maxRows, Object maxColumns) {
		return 0;
	}

	public void copyPicture(int appearance, int format) {
		
	}

	public void createNames(Object top, Object left, Object bottom, Object right) {
		
	}

	public void createPublisher(Object edition, int appearance, Object containsPict, Object containsBiff,
			Object containsRtf, Object containsValue) {
		
	}

	public void cut(Object destination) {
		// Same call shape as copy, with the sheet IDs of the source and destination ranges added
		// at the end.
		if (destination instanceof Range) {
			Range to = (Range) destination;
			RangeCutter.cut(mRange.getStartRow(), mRange.getStartColumn(), mRange.getRowCount(),
					mRange.getColumnCount(), to.mRange.getStartRow(), to.mRange.getStartColumn(), getBook(),
					to.getBook(), mRange.getSheet().getID(), to.mRange.getSheet().getID());
		}
	}

	public void dataSeries(Object rowCol, int type, int date, Object step, Object stop,
			Object trend) {
		
	}

	public void delete(Object shift) {
		// Shift -4162 selects mode 1; -4159, any other number and non-Integer values select mode
		// 0. The span checks below run afterwards and override the shift: a range of 1048576 rows
		// passes 2, and one of 16384 columns passes 3.
		int val = 0;
		if (shift instanceof Integer) {
			int shiftCode = (Integer) shift;
			if (shiftCode == -4159)
				val = 0;
			else if (shiftCode == -4162)
				val = 1;
		}
		// a range spanning all rows or all columns deletes whole columns or rows
		if (mRange.getRowCount() == 1048576) {
			val = 2;
		} else if (mRange.getColumnCount() == 16384) {
			val = 3;
		}
		// The handle receives one of the four mode values 0 to 3 chosen above.
		mRange.delete(val);
	}

	public void dialogBox() {
		
	}

	public void dirty() {
		
	}

	public void editionOptions(int type, int option, Object name, Object reference, int appearance,
			int chartSize, Object format) {
		
	}

	public void fillDown() {
		
	}

	public void fillLeft() {
		
	}

	public void fillRight() {
		
	}

	public void fillUp() {
		
	}

	public Range find(Object what, Object after, Object lookIn, Object lookAt,
			Object searchOrder, int searchDirection, Object matchCase,
			Object matchByte, Object searchFormat) {
		return null;
	}

	public Range findNext(Object after) {
		return null;
	}

	public Range findPrevious(Object after) {
		return null;
	}

	public void functionWizard() {
		
	}

	public boolean goalSeek(Object goal, Range changingCell) {
		return true;
	}

	public void group(Object start, Object end, Object by, Object periods) {
		
	}

	public void insert(Object shift, Object copyOrigin) {
		
	}

	public void insertIndent(int insertAmount) {
		
	}

	public Range item(int row, int col) {
		// Row and column are 1-based and converted to the handle's 0-based indices, so item(1, 1)
		// asks the sheet for the single cell 0,0 to 0,0. They are measured from the sheet, not
		// offset from this range's start.
		return new Range(getApplication(), getParent(), mRange.getSheet().getRange(row - 1, col - 1, row - 1, col - 1));
	}

	public void justify() {
		
	}

	public void listNames() {
		
	}

	public void merge(Object across) {
		// Only Boolean true merges across; false, null or any other type does a plain merge.
		boolean mergeAcross = false;
		if (across instanceof Boolean)
			mergeAcross = (Boolean)across;
		if (mergeAcross) {
			// mergeAcross takes no flag, while the plain merge always passes true.
			mRange.mergeAcross();
		} else {
			mRange.merge(true);
		}
	}

	public void navigateArrow(Object towardPrecedent, Object arrowNumber, Object linkNumber) {
		
	}

	public String noteText(Object text, Object start, Object length) {
		return null;
	}

	public void parse(Object parseLine, Object destination) {
		
	}

	public void pasteSpecial(int paste, int operation, Object skipBlanks, Object transpose) {
		
	}

	public void printOut(Object from, Object to, Object copies, Object preview,
			Object activePrinter, Object printToFile, Object collate, Object printToFileName) {
		
	}

	public void printPreview() {
		
	}

	public void removeSubtotal() {
		
	}

	public boolean Replace(Object what, Object replacement, Object lookAt,
			Object searchOrder, Object matchCase, Object matchByte,
			Object searchFormat, Object replaceFormat) {
		return true;
	}

	public Range rowDifferences(Object comparison) {
		return null;
	}

	public void run(Object macro, Object arg1, Object arg2, Object arg3,
			Object arg4, Object arg5, Object arg6, Object arg7, Object arg8,
			Object arg9, Object arg10, Object arg11, Object arg12,
			Object arg13, Object arg14, Object arg15, Object arg16,
			Object arg17, Object arg18, Object arg19, Object arg20,
			Object arg21, Object arg22, Object arg23, Object arg24,
			Object arg25, Object arg26, Object arg27, Object arg28,
			Object arg29) {
		
	}

	public void select() {
		mRange.select();
	}

	public void setPhonetic() {
		
	}

	public void show() {
		
	}

	public void showDependents(Object remove) {
		
	}

	public void showErrors() {
		
	}

	public void showPrecedents(Object remove) {
		
	}

	public void sort(Object key1, int order1, Object key2, int type,
			int order2, Object key3, int order3, int header, Object orderCustom,
			Object matchCase, int orientation, int sortMethod, int dataOption1, int dataOption2, int dataOption3) {
		
	}

	public void sortSpecial(int sortMethod, Object key1, int order1, Object type,
			Object key2, int order2, Object key3, int order3, int header,
			Object orderCustom, Object matchCase, int orientation, int dataOption1, int dataOption2, int dataOption3) {
		
	}

	public void speak(Object speakDirection, Object speakFormulas) {
		
	}

	public Range specialCells(int type, Object value) {
		return null;
	}

	public void subscribeTo(String edition, int format) {
		
	}

	public void subtotal(int groupBy, int function, Object totalList, Object replace, Object pageBreaks,
			int summaryBelowData) {
		
	}

	public void table(Object rowInput, Object columnInput) {
		
	}

	public void textToColumns(Object destination, int dataType, int textQualifier, Object consecutiveDelimiter,
			Object tab, Object semicolon, Object comma, Object space, Object other,
			Object otherChar, Object fieldInfo, Object decimalSeparator, Object thousandsSeparator, Object trailingMinusNumbers) {
		
	}

	public void ungroup() {
		
	}

	public void unMerge() {
		
	}

}
