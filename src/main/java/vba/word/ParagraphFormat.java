/*
 * Exposes paragraph formatting for a text range as macro properties, converting between
 * macro-level values and the codes stored in a ParagraphAttributes object. Most setters convert
 * their argument, change the shared mParaAttr and then call apply, which writes that single
 * attribute set onto every paragraph in the range's collection. Indent properties instead read and
 * write each paragraph's ParagraphIndent directly, and return 9999999 when the paragraphs
 * disagree. Borders, shading, style and tab stops are forwarded to the parent when it is a
 * Paragraph or Paragraphs. Range limits are enforced by checkMaxPoint and checkMaxLine, which
 * throw MacroRunException.
 */
package vba.word;

import app.sheet.model.AttributeHolder;
import app.editor.UnitConverter;
import app.print.dialog.FloatRounder;
import app.document.view.DocumentView;
import app.model.attribute.ParagraphAttributes;
import app.model.text.ParagraphCollection;
import app.model.text.ParagraphIndent;
import app.writer.textrange.TextRange2;

import emo.interfaces.ss.ma.MacroHost;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;

public class ParagraphFormat extends OfficeBaseImpl {

	/**
	 * Range whose paragraph collection receives apply and supplies the per-paragraph indents, plus
	 * the document view used by setStyle and the tab-indent methods.
	 */
	private TextRange2 mRange;
	
	/**
	 * One attribute set shared by all paragraphs of the range: setters mutate it and apply copies
	 * it onto every paragraph, so a change here reaches the document only when apply runs.
	 */
	private ParagraphAttributes mParaAttr;
	
	/**
	 * Largest magnitude checkMaxPoint accepts for point-based values such as spacing.
	 */
	private static final int MAX_PT = 1584;
	
	/**
	 * Largest magnitude checkMaxLine accepts for line-unit spacing.
	 */
	private static final float MAX_CHAR = 316.8f;
	
	private float lineSpacing;
	/**
	 * Backing value for ReadingOrder; it lives only in this object and is never copied into
	 * mParaAttr or applied to the range.
	 */
	private int   readingOrder;
	public ParagraphFormat(Object application, Object parent, TextRange2 range, ParagraphAttributes mParaAttr) {
		super(application, parent);
		this.mParaAttr = mParaAttr;
		this.mRange = range;
	}

	/**
	 * Returns the live shared attribute set, not a copy, so edits made through it stay out of the
	 * document until a setter or reset calls apply.
	 */
	protected ParagraphAttributes getMParagraphFormat() {
		return mParaAttr;
	}
	
	/**
	 * Converts the stored code to the macro value: 1 becomes 9999999, 2 becomes -1, and 0 or any
	 * other code becomes 0. Every byte-coded getter below repeats this same mapping.
	 */
	public int getAddSpaceBetweenFarEastAndAlpha() {
		int value = mParaAttr.getAddSpaceFarEastAlpha();
		switch (value) {
			case 1: {
				value = 9999999;
			} break;
			case 2: {
				value = -1;
			} break;
			default: {
				value = 0;
			} break;
		}
		
		return value;
	}

	/**
	 * Inverse of the getter: 9999999 returns without touching anything, -1 stores 2, and every
	 * other value stores 0, so code 1 is never written. For example, passing 5 stores 0, which the
	 * getter then reports as 0. The byte-coded setters below follow the same pattern.
	 */
	public void setAddSpaceBetweenFarEastAndAlpha(int addSpaceBetweenFarEastAndAlpha) {
		if (addSpaceBetweenFarEastAndAlpha == 9999999) {
			return;
		}
		
		int value = 0;
		if (addSpaceBetweenFarEastAndAlpha == -1) {
			value = 2;
		}
		
		mParaAttr.setAddSpaceFarEastAlpha((byte)value);
		apply();
	}

	public int getAddSpaceBetweenFarEastAndDigit() {
		int value = mParaAttr.getAddSpaceFarEastDigit();
		switch (value) {
			case 1: {
				value = 9999999;
			} break;
			case 2: {
				value = -1;
			} break;
			default: {
				value = 0;
			} break;
		}
		
		return value;
	}

	public void setAddSpaceBetweenFarEastAndDigit(
			int addSpaceBetweenFarEastAndDigit) {
		if (addSpaceBetweenFarEastAndDigit == 9999999) {
			return;
		}
		
		int value = 0;
		if (addSpaceBetweenFarEastAndDigit == -1) {
			value = 2;
		}
		
		mParaAttr.setAddSpaceFarEastDigit((byte)value);
		apply();
	}

	/**
	 * Codes 0 to 4 pass through unchanged and a stored -1 is reported as 9999999; any other stored
	 * code is returned as it is, because the switch has no default.
	 */
	public int getAlignment() {
		int value = mParaAttr.getAlignment();
		switch (value) {
			case -1: {
				value = 9999999;
			} break;
			case 0:
				value = 0;
				break;
			case 1:
				value = 1;
				break;
			case 2:
				value = 2;
				break;
			case 3:
				value = 3;
				break;
			case 4:
				value = 4;
				break;
		}
		
		return value;
	}

	/**
	 * Codes 3, 5, 7 and 8 are all stored as 3, while 0, 1, 2, 4 and any other value are stored
	 * unchanged; passing 7, for instance, makes a later getAlignment return 3.
	 */
	public void setAlignment(int alignment) {
		switch (alignment) {
			case 0:
				break;
			case 1:
				break;
			case 2:
				break;
			case 3:
			case 5:
			case 7:
			case 8:
				alignment = 3;
				break;
			case 4:
				break;
			default:
				break;
		}
		mParaAttr.setAlignment(alignment);
		apply();
	}

	public int getAutoAdjustRightIndent() {
		int value = mParaAttr.getAutoAdjustRightIndent();
		switch (value) {
			case 1: {
				value = 9999999;
			} break;
			case 2: {
				value = -1;
			} break;
			default: {
				value = 0;
			} break;
		}
		
		return value;
	}

	public void setAutoAdjustRightIndent(int autoAdjustRightIndent) {
		if (autoAdjustRightIndent == 9999999) {
			return;
		}
		
		int value = 0;
		if (autoAdjustRightIndent == -1) {
			value = 2;
		}
		
		mParaAttr.setAutoAdjustRightIndent((byte)value);
		apply();
	}

	/**
	 * Same conversion as getAlignment: -1 becomes 9999999 and other codes are returned unchanged.
	 */
	public int getBaseLineAlignment() {
		int value = mParaAttr.getBaselineAlignment();
		switch (value) {
			case -1: {
				value = 9999999;
			} break;
			case 0:
				value = 0;
				break;
			case 1:
				value = 1;
				break;
			case 2:
				value = 2;
				break;
			case 3:
				value = 3;
				break;
			case 4:
				value = 4;
				break;
		}
		
		return value;
	}

	/**
	 * The argument reaches setBaselineAlignment exactly as passed, because no case in the switch
	 * modifies it.
	 */
	public void setBaseLineAlignment(int baseLineAlignment) {
		switch (baseLineAlignment) {
			case 0:
				break;
			case 1:
				break;
			case 2:
				break;
			case 3:
				break;
			case 4:
				break;
			default:
				break;
		}
		mParaAttr.setBaselineAlignment(baseLineAlignment);
		apply();
	}
	
	/**
	 * Borders belong to the parent rather than to mParaAttr, so this forwards to a Paragraph or
	 * Paragraphs parent and yields null for any other parent.
	 */
	public Borders getBorders() {
		Object parent = getParent();
		if (parent instanceof Paragraph) {
			return ((Paragraph)parent).getBorders();
		} else if (parent instanceof Paragraphs) {
			return ((Paragraphs)parent).getBorders();
		}

		return null;
	}

	public void setBorders(Borders borders) {
		// Null leaves the parent's borders as they are, and a parent of any other type is left
		// alone as well.
		if (borders == null) return;
		Object parent = getParent();
		if (parent instanceof Paragraph) {
			((Paragraph)parent).setBorders(borders);
		} else if (parent instanceof Paragraphs) {
			((Paragraphs)parent).setBorders(borders);
		}
	}

	/**
	 * 返回首行缩进,字符单位
	 */
	public float getCharacterUnitFirstLineIndent() {
		// Reads each paragraph's indent directly, not from mParaAttr; an empty indent array makes
		// index 0 throw ArrayIndexOutOfBoundsException.
		ParagraphIndent[] paraIndent = mRange.getTableModel().getParagraphIndents();
		float val = paraIndent[0].getFirstLineIndent(true);
		
		// Each later paragraph is compared with the first within 0.0000001, and the first mismatch
		// returns 9999999. For example, first-line indents of 2, 2 and 3 give 9999999, while 2, 2
		// and 2 give 2.
		for (int i = 1, len = paraIndent.length; i < len; i++) {
			float tmp = paraIndent[i].getFirstLineIndent(true);
			if (tmp > val + 0.0000001f || tmp < val - 0.0000001f) {
				return 9999999f;
			}
		}
		
		return val;
	}

	/**
	 * 设置首行缩进,字符单位
	 * @param paraIndentUnit
	 */
	public void setCharacterUnitFirstLineIndent(float paraIndentUnit) {
		// Writes the same value into every paragraph's ParagraphIndent with the true flag used by
		// the character-unit methods; apply is not involved, so mParaAttr keeps its own indent
		// values.
		ParagraphIndent[] paraIndent = mRange.getTableModel().getParagraphIndents();
		for (ParagraphIndent pi : paraIndent) {
			pi.setFirstLineIndent(paraIndentUnit, true);
		}
	}

	/**
	 * 返回左缩进,字符单位
	 * @return left indent by character unit
	 */
	public float getCharacterUnitLeftIndent() {
		// Same agreement scan as the first-line version, applied to left indents with the true
		// flag.
		ParagraphIndent[] paraIndent = mRange.getTableModel().getParagraphIndents();
		float val = paraIndent[0].getLeftIndent(true);
		
		for (int i = 1, len = paraIndent.length; i < len; i++) {
			float tmp = paraIndent[i].getLeftIndent(true);
			if (tmp > val + 0.0000001f || tmp < val - 0.0000001f) {
				return 9999999f;
			}
		}
		
		return val;
	}

	/**
	 * 设置左缩进,字符单位
	 * @param paraIndentUnit
	 */
	public void setCharacterUnitLeftIndent(float paraIndentUnit) {
		// Same per-paragraph write as the first-line setter; unlike setLeftIndent, this does not
		// filter 9999999 and writes it like any other value.
		ParagraphIndent[] paraIndent = mRange.getTableModel().getParagraphIndents();
		for (ParagraphIndent pi : paraIndent) {
			pi.setLeftIndent(paraIndentUnit, true);
		}
	}

	/**
	 * 右缩进,字符单位
	 */
	public float getCharacterUnitRightIndent() {
		// Same agreement scan applied to right indents, returning 9999999 when any paragraph
		// differs from the first.
		ParagraphIndent[] paraIndent = mRange.getTableModel().getParagraphIndents();
		float val = paraIndent[0].getRightIndent(true);
		
		for (int i = 1, len = paraIndent.length; i < len; i++) {
			float tmp = paraIndent[i].getRightIndent(true);
			if (tmp > val + 0.0000001f || tmp < val - 0.0000001f) {
				return 9999999f;
			}
		}
		
		return val;
	}

	public void setCharacterUnitRightIndent(float paraIndentUnit) {
		ParagraphIndent[] paraIndent = mRange.getTableModel().getParagraphIndents();
		for (ParagraphIndent pi : paraIndent) {
			pi.setRightIndent(paraIndentUnit, true);
		}
	}

	public int getDisableLineHeightGrid() {
		int value = mParaAttr.getDisableLineHeightGrid();
		switch (value) {
			case 1: {
				value = 9999999;
			} break;
			case 2: {
				value = -1;
			} break;
			default: {
				value = 0;
			} break;
		}
		return value;
	}

	public void setDisableLineHeightGrid(int disableLineHeightGrid) {
		if (disableLineHeightGrid == 9999999) {
			return;
		}
		
		int value = 0;
		if (disableLineHeightGrid == -1) {
			value = 2;
		}
		
		mParaAttr.setDisableLineHeightGrid((byte)value);
		apply();
	}

	/**
	 * Clones mParaAttr into a new wrapper over the same application, parent and range. Because
	 * apply always writes to mRange, a setter called on the duplicate writes the cloned attributes
	 * onto the same paragraphs. Returns null when clone yields anything other than
	 * ParagraphAttributes.
	 */
	public ParagraphFormat getDuplicate() {
		Object value = mParaAttr.clone();
		if (value instanceof ParagraphAttributes) {
			return new ParagraphFormat(getApplication(),getParent(),mRange, (ParagraphAttributes)value);
		}
		
		return null;
	}
	
	public int getFarEastLineBreakControl() {
		int value = mParaAttr.getFarEastLineBreakControl();
		switch (value) {
			case 1: {
				value = 9999999;
			} break;
			case 2: {
				value = -1;
			} break;
			default: {
				value = 0;
			} break;
		}
		return value;
	}

	public void setFarEastLineBreakControl(int farEastLineBreakControl) {
		if (farEastLineBreakControl == 9999999) {
			return;
		}
		
		int value = 0;
		if (farEastLineBreakControl == -1) {
			value = 2;
		}
		
		mParaAttr.setFarEastLineBreakControl((byte)value);
		apply();
	}

	/**
	 * Same agreement scan as the character-unit getter but with the false flag, returning 9999999
	 * when the paragraphs differ.
	 */
	public float getFirstLineIndent() {
		ParagraphIndent[] paraIndent = mRange.getTableModel().getParagraphIndents();
		float val = paraIndent[0].getFirstLineIndent(false);
		
		for (int i = 1, len = paraIndent.length; i < len; i++) {
			float tmp = paraIndent[i].getFirstLineIndent(false);
			if (tmp > val + 0.0000001f || tmp < val - 0.0000001f) {
				return 9999999f;
			}
		}
		
		return val;
		
	}

	/**
	 * Writes through each paragraph's ParagraphIndent with the false flag; here 9999999 is written
	 * as a value, whereas setLeftIndent and setRightIndent skip it.
	 */
	public void setFirstLineIndent(float firstLineIndent) {
		ParagraphIndent[] paraIndent = mRange.getTableModel().getParagraphIndents();
		for (ParagraphIndent pi : paraIndent) {
			pi.setFirstLineIndent(firstLineIndent, false);
		}
	}

	public int getHalfWidthPunctuationOnTopOfLine() {
		int value = mParaAttr.getHalfWidthPunctuationOnTop();
		switch (value) {
			case 1: {
				value = 9999999;
			} break;
			case 2: {
				value = -1;
			} break;
			default: {
				value = 0;
			} break;
		}
		return value;
	}

	public void setHalfWidthPunctuationOnTopOfLine(
			int halfWidthPunctuationOnTopOfLine) {
		if (halfWidthPunctuationOnTopOfLine == 9999999) {
			return;
		}
		
		int value = 0;
		if (halfWidthPunctuationOnTopOfLine == -1) {
			value = 2;
		}
		
		mParaAttr.setHalfWidthPunctuationOnTop((byte)value);
		apply();
	}

	public int getHangingPunctuation() {
		int value = mParaAttr.getHangingPunctuation();
		switch (value) {
			case 1: {
				value = 9999999;
			} break;
			case 2: {
				value = -1;
			} break;
			default: {
				value = 0;
			} break;
		}
		return value;
	}

	public void setHangingPunctuation(int hangingPunctuation) {
		if (hangingPunctuation == 9999999) {
			return;
		}
		
		int value = 0;
		if (hangingPunctuation == -1) {
			value = 2;
		}
		
		mParaAttr.setHangingPunctuation((byte)value);
		apply();
	}

	public int getHyphenation() {
		int value = mParaAttr.getHyphenation();
		switch (value) {
			case 1: {
				value = 9999999;
			} break;
			case 2: {
				value = -1;
			} break;
			default: {
				value = 0;
			} break;
		}
		return value;
	}

	public void setHyphenation(int hyphenation) {
		if (hyphenation == 9999999) {
			return;
		}
		
		int value = 0;
		if (hyphenation == -1) {
			value = 2;
		}
		
		mParaAttr.setHyphenation((byte)value);
		apply();
	}

	/**
	 * Same code mapping as the int getters, widened to long for the macro interface.
	 */
	public long getKeepTogether() {
		int value = mParaAttr.getKeepTogether();
		switch (value) {
			case 1: {
				value = 9999999;
			} break;
			case 2: {
				value = -1;
			} break;
			default: {
				value = 0;
			} break;
		}
		return (long) value;
	}

	public void setKeepTogether(long keepTogether) {
		if (keepTogether == 9999999) {
			return;
		}
		
		int value = 0;
		if (keepTogether == -1) {
			value = 2;
		}
		
		mParaAttr.setKeepTogether((byte)value);
		apply();
	}

	public long getKeepWithNext() {
		int value = mParaAttr.getKeepWithNext();
		switch (value) {
			case 1: {
				value = 9999999;
			} break;
			case 2: {
				value = -1;
			} break;
			default: {
				value = 0;
			} break;
		}
		return (long) value;
	}

	public void setKeepWithNext(long keepWithNext) {
		if (keepWithNext == 9999999) {
			return;
		}
		
		int value = 0;
		if (keepWithNext == -1) {
			value = 2;
		}
		
		mParaAttr.setKeepWithNext((byte)value);
		apply();
	}
	
	public float getLeftIndent() {
		ParagraphIndent[] paraIndent = mRange.getTableModel().getParagraphIndents();
		float val = paraIndent[0].getLeftIndent(false);
		
		for (int i = 1, len = paraIndent.length; i < len; i++) {
			float tmp = paraIndent[i].getLeftIndent(false);
			if (tmp > val + 0.0000001f || tmp < val - 0.0000001f) {
				return 9999999f;
			}
		}
		
		return val;
	}

	public void setLeftIndent(float leftIndent) {
		// Returning on 9999999 lets a mixed result from getLeftIndent be passed back without
		// changing any paragraph.
		if (leftIndent == 9999999f) {
			return;
		}
		
		ParagraphIndent[] paraIndent = mRange.getTableModel().getParagraphIndents();
		for (ParagraphIndent pi : paraIndent) {
			pi.setLeftIndent(leftIndent, false);
		}
	}

	/**
	 * Returns the shared attribute value without inspecting the individual paragraphs.
	 */
	public float getLineSpacing() {
		return mParaAttr.getLineSpacing();
	}

	public void setLineSpacing(float lineSpacing) {
		// Only the magnitude is checked against 1584, so a negative spacing such as -20 passes,
		// while 2000 throws.
		checkMaxPoint(lineSpacing, lineSpacing, 3, false);
		mParaAttr.setLineSpacing(lineSpacing);
		apply();
	}

	public int getLineSpacingRule() {
		// A stored -1 is reported as 9999999; every other rule is returned unchanged.
		int value =  mParaAttr.getLineSpacingRule();
		if (value == -1) {
			return 9999999;
		}
		return value;
	}

	public void setLineSpacingRule(int lineSpacingRule) {
		// Only rules 0 to 5 are accepted; any other value, such as 6, throws before mParaAttr is
		// touched, so nothing is applied.
		switch (lineSpacingRule) {
			case 0:
				break;
			case 1:
				break;
			case 2:
				break;
			case 3:
				break;
			case 4:
				break;
			case 5:
				break;
			default:
				throw new MacroRunException("常量不存在: lineSpacingRule");
		}
		
		mParaAttr.setLineSpacingRule(lineSpacingRule);
		apply();
	}

	public float getLineUnitAfter() {
		return mParaAttr.getLineUnitAfter();
	}

	public void setLineUnitAfter(float lines) {
		// The sign check runs first, so -1 fails here with the value in the message before
		// checkMaxLine is reached.
		if (lines < 0f) {
			throw new MacroRunException("参数越界: " + lines);
		}
		
		// Values above 316.8 throw with the range 0.0 to 316.8 in the message; 316.8 itself
		// passes.
		checkMaxLine(lines, false);
		mParaAttr.setLineUnitAfter(lines);
		apply();
	}

	public float getLineUnitBefore() {
		return mParaAttr.getLineUnitBefore();
	}

	/**
	 * Same two checks as setLineUnitAfter: a negative value throws, then anything above 316.8
	 * throws.
	 */
	public void setLineUnitBefore(float unit) {
		if (unit < 0f) {
			throw new MacroRunException("参数越界: " + unit);
		}
		
		checkMaxLine(unit, false);
		mParaAttr.setLineUnitBefore(unit);
		apply();
	}

	public int getNoLineNumber() {
		int value =  mParaAttr.getNoLineNumber();
		switch (value) {
			case 1: {
				value = 9999999;
			} break;
			case 2: {
				value = -1;
			} break;
			default: {
				value = 0;
			} break;
		}
		
		return value;
	}

	public void setNoLineNumber(int noLineNumber) {
		if (noLineNumber == 9999999) {
			return;
		}
		
		int value = 0;
		if (noLineNumber == -1) {
			value = 2;
		}
		
		mParaAttr.setNoLineNumber((byte)value);
		apply();
	}

	/**
	 * A stored level 0 is reported as 10, and levels 1 to 9 pass through.
	 */
	public int getOutlineLevel() {
		int level = mParaAttr.getOutlineLevel();
		if (level == 0)
			level = 10;   /* outline level off == 10 */
		
		return level;
	}

	public void setOutlineLevel(int level) {
		// Only 1 to 10 are accepted, and 10 is stored as 0, so setting 10 and reading it back
		// gives 10 again.
		if (level < 1 || level > 10) {
			throw new MacroRunException("常量不存在: " + level);
		}
		if (level == 10) {
			level = 0;
		}
		
		mParaAttr.setOutlineLevel(level);
		apply();
	}

	public int getPageBreakBefore() {
		int value =  mParaAttr.getPageBreakBefore();
		switch (value) {
			case 1: {
				value = 9999999;
			} break;
			case 2: {
				value = -1;
			} break;
			default: {
				value = 0;
			} break;
		}
		
		return value;
	}

	public void setPageBreakBefore(int pageBreakBefore) {
		if (pageBreakBefore == 9999999) {
			return;
		}
		
		int value = 0;
		if (pageBreakBefore == -1) {
			value = 2;
		}
		
		mParaAttr.setPageBreakBefore((byte)value);
		apply();
	}

	/**
	 * 阅读顺序属性
	 */
	public int getReadingOrder() {
		return readingOrder;
	}

	public void setReadingOrder(int readingOrder) {
		this.readingOrder = readingOrder;
	}

	public float getRightIndent() {
		ParagraphIndent[] paraIndent = mRange.getTableModel().getParagraphIndents();
		float val = paraIndent[0].getRightIndent(false);
		
		for (int i = 1, len = paraIndent.length; i < len; i++) {
			float tmp = paraIndent[i].getRightIndent(false);
			if (tmp > val + 0.0000001f || tmp < val - 0.0000001f) {
				return 9999999f;
			}
		}
		
		return val;
	}

	public void setRightIndent(float rightIndent) {
		// As in setLeftIndent, 9999999 is skipped so that a mixed reading can be written back
		// unchanged.
		if (rightIndent == 9999999f) {
			return;
		}
		
		ParagraphIndent[] paraIndent = mRange.getTableModel().getParagraphIndents();
		for (ParagraphIndent pi : paraIndent) {
			pi.setRightIndent(rightIndent, false);
		}
	}

	public Shading getShading() {
		Object parent = getParent();
		if (parent instanceof Paragraph) {
			return ((Paragraph)parent).getShading();
		} else if (parent instanceof Paragraphs) {
			return ((Paragraphs)parent).getShading();
		}

		return null;
	}

	public float getSpaceAfter() {
		return mParaAttr.getSpaceAfter();
	}

	public void setSpaceAfter(float spaceAfter) {
		// Negative spacing is rejected before the 1584 magnitude check, so the accepted range is 0
		// to 1584.
		if (spaceAfter < 0f) {
			throw new MacroRunException("参数越界: " + spaceAfter);
		}
		
		checkMaxPoint(spaceAfter, spaceAfter, 3, false);
		mParaAttr.setSpaceAfter(spaceAfter);
		apply();
	}

	/**
	 * 段后间距是否自动: -1 自动, 0 非自动
	 */
	public int getSpaceAfterAuto() {
		return mParaAttr.isSpaceAfterAuto() ? -1 : 0;
	}

	public void setSpaceAfterAuto(int spaceAfterAuto) {
		// 9999999 leaves the flag unchanged; only -1 turns it on, and every other value, including
		// 1, turns it off.
		if (spaceAfterAuto == 9999999) {
			return;
		}
		
		mParaAttr.setSpaceAfterAuto(spaceAfterAuto == -1);
		apply();
	}

	public float getSpaceBefore() {
		return mParaAttr.getSpaceBefore();
	}

	public void setSpaceBefore(float spaceBefore) {
		if (spaceBefore < 0f) {
			throw new MacroRunException("参数越界: " + spaceBefore);
		}
		
		checkMaxPoint(spaceBefore, spaceBefore, 3, false);
		mParaAttr.setSpaceBefore(spaceBefore);
		apply();
	}
	
	public int getSpaceBeforeAuto() {
		return mParaAttr.isSpaceBeforeAuto() ? -1 : 0;
	}

	/**
	 * Same rule as setSpaceAfterAuto: 9999999 is skipped, -1 sets the flag, and anything else
	 * clears it.
	 */
	public void setSpaceBeforeAuto(int spaceBeforeAuto) {
		if (spaceBeforeAuto == 9999999) {
			return;
		}
		
		mParaAttr.setSpaceBeforeAuto(spaceBeforeAuto == -1);
		apply();
	}

	public Object getStyle() {
		Object parent = getParent();
		if (parent instanceof Paragraph) {
			return ((Paragraph)parent).getStyle();
		} else if (parent instanceof Paragraphs) {
			return ((Paragraphs)parent).getStyle();
		}
		
		return null;
	}

	public void setStyle(Object style) {
		Style _style = null;
		// A Style object is used directly, while a String or Integer is looked up in the Styles of
		// the document that hosts the range's view.
		if (style instanceof Style) {
			_style = (Style)style;
		} else if (style instanceof String || style instanceof Integer) {
			DocumentView doc = mRange.getDocumentApp();
			MacroHost dc = doc.getHost();
			_style = ((Application)getApplication()).getDocuments().getDocument(dc).getStyles().item(style);
		}
		
		// A null argument leaves the parent's style unchanged.
		if (style != null) {
			Object parent = getParent();
			if (parent instanceof Paragraph) {
				((Paragraph)parent).setStyle(_style);
			} else if (parent instanceof Paragraphs) {
				((Paragraphs)parent).setStyle(_style);
			}
		}
	}

	public TabStops getTabStops() {
		Object parent = getParent();
		if (parent instanceof Paragraph) {
			return ((Paragraph)parent).getTabStops();
		} else if (parent instanceof Paragraphs) {
			return ((Paragraphs)parent).getTabStops();
		}

		return null;
	}

	public void setTabStops(TabStops tabStops) {
		// Null leaves the parent's tab stops unchanged.
		if (tabStops != null) {
			Object parent = getParent();
			if (parent instanceof Paragraph) {
				((Paragraph)parent).setTabStops(tabStops);
			} else if (parent instanceof Paragraphs) {
				((Paragraphs)parent).setTabStops(tabStops);
			}
		}
	}

	public int getTextboxTightWrap() {		/** 文本框内文本环绕弹性 */
		// TODO 待实现
		return 0;
	}

	public void setTextboxTightWrap(int tightWrap) {	/** 文本框内文本环绕弹性 */
		// TODO 待实现
	}

	public int getWidowControl() {
		int value = mParaAttr.getWidowControl();
		
		switch (value) {
			case 1: {
				value = 9999999;
			} break;
			case 2: {
				value = -1;
			} break;
			default: {
				value = 0;
			} break;
		}
		
		return value;
	}

	public void setWidowControl(int widowControl) {
		if (widowControl == 9999999) {
			return;
		}
		
		int value = 0;
		if (widowControl == -1) {
			value = 2;
		}
		
		mParaAttr.setWidowControl((byte)value);
		apply();
	}
	
	public int getWordWrap() {
		int value =  mParaAttr.getWordWrap();
		switch (value) {
			case 1: {
				value = 9999999;
			} break;
			case 2: {
				value = -1;
			} break;
			default: {
				value = 0;
			} break;
		}
		
		return value;
	}

	public void setWordWrap(int wordWrap) {
		if (wordWrap == 9999999) {
			return;
		}
		
		int value = 0;
		if (wordWrap == -1) {
			value = 2;
		}
		
		mParaAttr.setWordWrap((byte)value);
		apply();
	}

	/**
	 * Goes through setSpaceBefore, so its validation and apply run; the line unit before is not
	 * changed.
	 */
	public void closeUp() {
		setSpaceBefore(0);
	}

	/**
	 * The int count is widened to float and written as a character-unit left indent on every
	 * paragraph.
	 */
	public void indentCharWidth(int count) {
		this.setCharacterUnitLeftIndent(count);
	}
	
	public void indentFirstLineCharWidth(int count) {
		this.setCharacterUnitFirstLineIndent(count);
	}
	
	/**
	 * Toggles based on getLeftIndent: any positive reading, including the 9999999 returned for
	 * mixed indents, sets 0 on every paragraph, and zero or a negative reading sets 12.
	 */
	public void openOrCloseUp() {
		if (getLeftIndent() > 0) {
			setLeftIndent(0);
		} else {
			setLeftIndent(12);
		}
	}

	public void openUp() {
		setLeftIndent(12);
	}
	
	/**
	 * Writes fixed raw codes straight into mParaAttr, bypassing the setters' mapping and checks,
	 * then calls apply once. Several byte properties receive code 2, which their getters report as
	 * -1; alignment becomes 3 and baseline alignment becomes 4.
	 */
	public void reset() {
		mParaAttr.setAlignment(3);
		mParaAttr.setOutlineLevel(0);
		// These indents go into mParaAttr, not through ParagraphIndent as the indent setters do.
		mParaAttr.setLeftIndent(0f);
		mParaAttr.setFirstLineIndent(0f);
		mParaAttr.setRightIndent(0f);
		mParaAttr.setHangingIndent(0f);
		mParaAttr.setIndentLevel(0);
		mParaAttr.setCharacterSpacing(0f);
		mParaAttr.setLineUnitBefore(0f);
		mParaAttr.setLineUnitAfter(0f);
		mParaAttr.setLineSpacingRule(0);
		mParaAttr.setLineSpacing(0f);
		mParaAttr.setSnapToGrid((byte)0);
		mParaAttr.setDisableLineHeightGrid((byte)2);
		mParaAttr.setWidowControl((byte)0);
		mParaAttr.setKeepWithNext((byte)0);
		mParaAttr.setKeepTogether((byte)0);
		mParaAttr.setPageBreakBefore((byte)0);
		mParaAttr.setNoLineNumber((byte)0);
		mParaAttr.setHyphenation((byte)0);
		mParaAttr.setFarEastLineBreakControl((byte)2);
		mParaAttr.setWordWrap((byte)0);
		mParaAttr.setHangingPunctuation((byte)2);
		mParaAttr.setHalfWidthPunctuationOnTop((byte)0);
		mParaAttr.setAddSpaceFarEastAlpha((byte)2);
		mParaAttr.setAddSpaceFarEastDigit((byte)2);
		mParaAttr.setBaselineAlignment(4);

		apply();
	}

	/**
	 * Passes rule codes 0, 1 and 2 through setLineSpacingRule, so its validation and apply also
	 * run.
	 */
	public void space1() {
		setLineSpacingRule(0);
	}

	public void space15() {
		setLineSpacingRule(1);
	}

	public void space2() {
		setLineSpacingRule(2);
	}

	/**
	 * Adds count times the document's default tab width to each paragraph's left indent, using the
	 * false flag. For example, a tab width of 36 with count 2 adds 72 to every left indent, and a
	 * negative count subtracts.
	 */
	public void tabHangingIndent(int count) {
		DocumentView doc = mRange.getDocumentApp();

		float valInDoc = doc.getAttrManager().
				getDefaultTabWidth(doc);
		// The offset is computed once and added to each paragraph, so paragraphs with different
		// indents keep their differences.
		float val = count * valInDoc;
		ParagraphIndent[] paraIndent = mRange.getTableModel().getParagraphIndents();
		for (ParagraphIndent pi : paraIndent) {
			pi.setLeftIndent(pi.getLeftIndent(false) + val, false);
		}
	}

	/**
	 * Same calculation as tabHangingIndent, except that the offset is added to each paragraph's
	 * first-line indent.
	 */
	public void tabIndent(int count) {
		DocumentView doc = mRange.getDocumentApp();
		float valInDoc = doc.getAttrManager().
				getDefaultTabWidth(doc);
		float val = count * valInDoc;
		ParagraphIndent[] paraIndent = mRange.getTableModel().getParagraphIndents();
		for (ParagraphIndent pi : paraIndent) {
			pi.setFirstLineIndent(pi.getFirstLineIndent(false) + val, false);
		}
	}

	// writes the paragraph attributes back to the paragraphs of the range
	private void apply() {
		// The whole collection, from index 0 to count() - 1, receives the same attribute set, so
		// any per-paragraph differences in these attributes are overwritten.
		ParagraphCollection pe = mRange.getTableModel();
		pe.setAttributes(0, pe.count() - 1, mParaAttr, true);
	}
	
	/**
	 * Rejects values whose magnitude exceeds 316.8; the negative flag only changes the lower bound
	 * shown in the message, to -316.8 instead of 0.
	 */
	private void checkMaxLine(float val, boolean negative) {
		if (Math.abs(val) > MAX_CHAR) {
			float min = negative ? -MAX_CHAR : 0f;
			float max = MAX_CHAR;

			throw new MacroRunException("参数必须在 " + min + "～" + max + " 范围内有效");
		}
	}
	
	/**
	 * Same test and message as checkMaxLine.
	 */
	private void checkMaxChar(float val, boolean negative) {
		if (Math.abs(val) > MAX_CHAR) {
			float min = negative ? -MAX_CHAR : 0f;
			float max = MAX_CHAR;

			throw new MacroRunException("参数必须在 " + min + "～" + max + " 范围内有效");
		}
	}

    /**
     * Rejects magnitudes above 1584; the message's upper bound is MAX_PT converted from unit 3 to
     * targetUnit and rounded to two decimals, and its lower bound is 0 unless negative is true.
     */
    private void checkMaxPoint(float val, float maxCopy, int targetUnit, boolean negative) {
		if (Math.abs(val) > MAX_PT) {
			float max = FloatRounder.round(UnitConverter.convert(MAX_PT, 3, targetUnit), 2);
			double min = negative ? -max : 0f;

			throw new MacroRunException("参数必须在 " + min + "～" + max + " 范围内有效");
		}
	}
}
