/*
 * Wraps a ParagraphCollection so macro code can read, add, delete, move, indent and format
 * paragraphs, either of a text area (AbstractText) or of a TextRange. Each constructor assigns
 * only one of mAbstractText or mRange, and later branches pick their backend by which of the two
 * is non-null or by the runtime type of parent. Each mutating method first calls
 * checkParagraphIndex or checkOffsetLength, which reject out-of-range input and spans the
 * protection state forbids, before touching the document. Paragraph objects handed out are new
 * wrappers on every call, each paired with an AbstractText area resolved from parent.
 */
package application.workbooks.workbook.documents.document;

import vba.office.MacroRunException;
import application.workbooks.workbook.documents.document.paragraphs.Paragraph;
import application.workbooks.workbook.documents.document.section.AbstractText;
import application.workbooks.workbook.documents.document.section.EndNote;
import application.workbooks.workbook.documents.document.section.FootNote;
import application.workbooks.workbook.documents.document.styles.Style;
import application.workbooks.workbook.style.border.BorderAttribute;
import application.workbooks.workbook.style.border.ShadingAttribute;
import application.workbooks.workbook.style.font.FontAttribute;
import application.workbooks.workbook.style.paragraph.ParagraphAttribute;

import app.ribbon.state.ProtectionUtil;
import core.text.attr.BorderData;
import app.model.attribute.FontData;
import app.model.attribute.ParagraphAttributes;
import app.model.attribute.ShadingData;
import app.model.text.AbstractTextCore;
import app.model.text.ParagraphIndent;
import app.model.text.ParagraphCollection;
import app.writer.textrange.TextRange2;
import app.api.text.BulletLevelData;

public class Paragraphs {
	/**
	 * Target of all index-based calls; valid indexes run from 0 to count()-1.
	 */
	private ParagraphCollection mParagraphs;
	/**
	 * Set only by the AbstractText constructor and stays null for a TextRange, so the protection
	 * checks then read mRange instead.
	 */
	private AbstractTextCore mAbstractText;
	// 能对TextRange的段落集合进行操作。
	private TextRange2 mRange;
	private TabStops tabStops;
	/**
	 * Holds either an AbstractText or a TextRange; the area given to each returned Paragraph is
	 * derived from it by type.
	 */
	private Object parent;
	
	public Paragraphs(AbstractText parent, ParagraphCollection mParagraphs) {
		this.mParagraphs = mParagraphs;
		mAbstractText = parent.getMAbstractText();
		this.parent = parent ;
	}
	
	// 能对TextRange的段落集合进行操作。
	public Paragraphs(TextRange parent, ParagraphCollection mParagraphs){
		this.mParagraphs = mParagraphs;
		this.mRange = parent.getMTextRange();
		this.parent = parent ;
	}
	
	/**
	 * Returns the AbstractText or TextRange passed to the constructor.
	 */
	public Object getParent(){
	  return parent ;
	}
	

	/**
	 * The last paragraph must exist and be editable, so appending to an empty collection fails as
	 * out of range (count()-1 is -1). Null text is treated as empty, and for a TextRange the new
	 * paragraph's area is looked up at the range's end position.
	 */
	public Paragraph addParagraph(String paragraphText) {
		this.checkParagraphIndex(this.getCount() - 1);
		if (paragraphText == null) {
			paragraphText = "";
		}
		ParagraphIndent mParagraph = mParagraphs
				.appendParagraph(paragraphText);
		AbstractText parent = null;
		if(this.parent instanceof AbstractText){
			parent = (AbstractText) this.parent ;
		}
		else if(this.parent instanceof TextRange){
			TextRange range = (TextRange) this.parent;
			parent = range.getAreaByOffset(range.getMTextRange().getEndPos());
		}
		return new Paragraph(parent, mParagraph);
	}

	public int getCount() {
		return mParagraphs.count();
	}

	/**
	 * The index must name an existing, editable paragraph (0 to count()-1), so this cannot insert
	 * at position count(); addParagraph covers that case. For a TextRange the area is resolved at
	 * the inserted paragraph's own start offset.
	 */
	public Paragraph insertParagraph(int index, String paragraphText) {
		if (paragraphText == null) {
			paragraphText = "";
		}
		this.checkParagraphIndex(index);

		ParagraphIndent mParagraph = mParagraphs.insertAt(index,
				paragraphText);
		AbstractText parent = null;
		if(this.parent instanceof AbstractText) {
			parent = (AbstractText) this.parent  ;
		}
		else if(this.parent instanceof TextRange){
			parent = ((TextRange)this.parent).getAreaByOffset(mParagraph.getStartOffset());
		}
		return new Paragraph(parent, mParagraph);
	}

	/**
	 * Returns null when the collection is empty; for a TextRange the area comes from the range's
	 * start position.
	 */
	public Paragraph getFirst() {
		ParagraphIndent mPHeader = mParagraphs.getFirstParagraph();
		if (mPHeader == null) {
			return null;
		}
		AbstractText parent = null;
		if(this.parent instanceof AbstractText) {
			parent = (AbstractText) this.parent  ;
		}
		else if(this.parent instanceof TextRange){
			TextRange  range = (TextRange) this.parent;
			parent = range.getAreaByOffset(range.getMTextRange().getStartPos());
		}
		return new Paragraph(parent, mPHeader);
	}

	/**
	 * Returns null when the collection is empty; for a TextRange the area comes from the range's
	 * end position.
	 */
	public Paragraph getLast() {
		ParagraphIndent lastParagraph = mParagraphs.getLastParagraph();
		if (lastParagraph == null) {
			return null;
		}
		AbstractText parent  = null ;
		if(this.parent instanceof AbstractText) {
			parent = (AbstractText) this.parent ;
		}
		else if(this.parent instanceof TextRange){
			TextRange  range = (TextRange) this.parent;
			parent = range.getAreaByOffset(range.getMTextRange().getEndPos());
		}
		return new Paragraph(parent, lastParagraph);
	}

	/**
	 * Does no bounds or protection check and returns null when the collection has nothing at that
	 * index; the check helpers call this only after their own bounds test.
	 */
	public Paragraph getParagraph(int paragraphIndex) {
		ParagraphIndent mPIndent = mParagraphs.at(paragraphIndex);
		if (mPIndent == null) {
			return null;
		}
		AbstractText parent = null;
		if(this.parent instanceof AbstractText) {
			parent = (AbstractText) this.parent ;
		}
		else if (this.parent instanceof TextRange){
			parent = ((TextRange) this.parent).getAreaByOffset(mPIndent.getStartOffset());
		}
		return new Paragraph(parent, mPIndent);
	}

	/**
	 * A null array from the collection becomes an empty array. For a TextRange parent every
	 * element gets the area found at the range's end position, not at its own start offset as in
	 * getParagraph.
	 */
	public Paragraph[] getAllParagraphs() {
		ParagraphIndent[] mParagraphArray = mParagraphs.all();
		if (mParagraphArray == null) {
			return new Paragraph[0];
		}

		Paragraph[] paragraphArray = new Paragraph[mParagraphArray.length];
		for (int i = 0; i < mParagraphArray.length; i++) {
			AbstractText parent = null;
			if(this.parent instanceof AbstractText) {
				parent = (AbstractText) this.parent ;
			}
			else if (this.parent instanceof TextRange){
				TextRange range = (TextRange) this.parent ;
				parent = range.getAreaByOffset(range.getMTextRange().getEndPos());
			}
			paragraphArray[i] = new Paragraph(parent,
					mParagraphArray[i]);
		}
		return paragraphArray;
	}

	public Paragraph get(int paragraphIndex) {
		return this.getParagraph(paragraphIndex);
	}

	/**
	 * Both indexes are inclusive, must be valid and start must not exceed end.
	 */
	public void decreaseIndent(int startParagraphIndex,
			int endParagraphIndex) {
		this.checkParagraphIndex(startParagraphIndex, endParagraphIndex);
		mParagraphs.decreaseIndent(startParagraphIndex,
				endParagraphIndex);
	}

	/**
	 * Covers all paragraphs; on an empty collection it throws because the end index is -1.
	 */
	public void decreaseIndent() {
		this.decreaseIndent(0, this.getCount() - 1);
	}

	public void increaseIndent(int startParagraphIndex,
			int endParagraphIndex) {
		this.checkParagraphIndex(startParagraphIndex, endParagraphIndex);
		mParagraphs.increaseIndent(startParagraphIndex,
				endParagraphIndex);
	}

	public void increaseIndent() {
		this.increaseIndent(0, this.getCount() - 1);
	}

	/**
	 * Works on a character span instead of paragraph indexes, so validation goes through
	 * checkOffsetLength.
	 */
	public void moveUpParagraph(long startOffset, long length) {
		this.checkOffsetLength(startOffset, length);
		mParagraphs.moveUpParagraph(startOffset, length);
	}

	public void moveUpParagraphs(int startParagraphIndex,
			int endParagraphIndex) {
		this.checkParagraphIndex(startParagraphIndex, endParagraphIndex);
		mParagraphs.moveUpParagraphs(startParagraphIndex,
				endParagraphIndex);
	}

	public void moveDownParagraph(long startOffset, long length) {
		this.checkOffsetLength(startOffset, length);
		mParagraphs.moveDownParagraph(startOffset, length);
	}

	public void moveDownParagraphs(int startParagraphIndex,
			int endParagraphIndex) {
		this.checkParagraphIndex(startParagraphIndex, endParagraphIndex);
		mParagraphs.moveDownParagraphs(startParagraphIndex,
				endParagraphIndex);
	}

	/**
	 * Removes at the same index end-start+1 times because each removal shifts later paragraphs
	 * down: start 2, end 4 removes index 2 three times, deleting the original paragraphs 2, 3 and
	 * 4. Protection is checked once, over the original span, before any removal.
	 */
	public void deleteParagraphs(int startParagraphIndex,
			int endParagraphIndex) {
		this.checkParagraphIndex(startParagraphIndex, endParagraphIndex);
		for (int i = startParagraphIndex; i <= endParagraphIndex; i++) {
			mParagraphs.removeAt(startParagraphIndex);
		}
	}

	public void deleteParagraphs() {
		this.deleteParagraphs(0, this.getCount() - 1);
	}

	/**
	 * The index check runs before the null check, so a bad index is reported first. This overload
	 * always overrides existing font settings.
	 */
	public void setFontAttribute(int startParagraphIndex,
			int endParagraphIndex, FontAttribute fontAttribute) {
		this.checkParagraphIndex(startParagraphIndex, endParagraphIndex);
		if (fontAttribute == null) {
			throw new MacroRunException("参数不能为空: fontAttribute");
		}
		FontData fontData = fontAttribute.getMFontAttribute();
		mParagraphs.setFontData(startParagraphIndex,
				endParagraphIndex, fontData, true);
	}

	public void setFontAttribute(int startParagraphIndex,
			int endParagraphIndex, FontAttribute fontAttribute,
			boolean override) {
		this.checkParagraphIndex(startParagraphIndex, endParagraphIndex);
		if (fontAttribute == null) {
			throw new MacroRunException("参数不能为空: fontAttribute");
		}
		FontData fontData = fontAttribute.getMFontAttribute();
		mParagraphs.setFontData(startParagraphIndex,
				endParagraphIndex, fontData, override);
	}

	public void setFontAttribute(FontAttribute fontAttribute) {
		this.setFontAttribute(0, this.getCount() - 1, fontAttribute);
	}

	public void setFontAttribute(FontAttribute fontAttribute,
			boolean override) {
		this.setFontAttribute(0, this.getCount() - 1, fontAttribute, override);
	}

	/**
	 * With a TextRange backing, the attributes go to the whole range through setBounds. Otherwise
	 * they are applied to the given index range of the text area. This overload always overrides.
	 */
	public void setParagraphAttribute(int startParagraphIndex,
			int endParagraphIndex,
			ParagraphAttribute paragraphAttribute) {
		this.checkParagraphIndex(startParagraphIndex, endParagraphIndex);
		if (paragraphAttribute == null) {
			throw new MacroRunException("参数不能为空: paragraphAttribute");
		}
		ParagraphAttributes mParagrphAttrs = paragraphAttribute
				.getMParagraphAttribute();
		// 能对TextRange的段落集合进行操作。
		if(mRange != null){
			mRange.setBounds(mParagrphAttrs, true);
		}else{
			mAbstractText.applyParagraphAttributes(startParagraphIndex, endParagraphIndex, mParagrphAttrs, true);
		}
	}
	
	/**
	 * Returns null when the collection yields no attributes or neither backing is set. Otherwise
	 * the result carries the active backing's protection flag and the first paragraph's start
	 * offset.
	 */
	public ParagraphAttribute getParagraphAttribute(){
		ParagraphAttributes mParagraphAttribute = mParagraphs.getParagraphAttributes();
		if(mParagraphAttribute != null){
			if (mAbstractText != null) {
				return new ParagraphAttribute(mParagraphAttribute, mAbstractText
						.getProtection(), this.getFirst().getStartoffset());
			} else if (mRange != null) {
				return new ParagraphAttribute(mParagraphAttribute, mRange
						.isProtected(), this.getFirst().getStartoffset());
			}
		}
		return null;
	}

	public void setParagraphAttribute(int startParagraphIndex,
			int endParagraphIndex,
			ParagraphAttribute paragraphAttribute, boolean override) {
		this.checkParagraphIndex(startParagraphIndex, endParagraphIndex);
		if (paragraphAttribute == null) {
			throw new MacroRunException("参数不能为空: paragraphAttribute");
		}
		ParagraphAttributes mParagrphAttrs = paragraphAttribute
				.getMParagraphAttribute();
// 能对TextRange的段落集合进行操作。
		if(mRange != null){
			mRange.setBounds(mParagrphAttrs, override);
		}else{
			mAbstractText.applyParagraphAttributes(startParagraphIndex, endParagraphIndex, mParagrphAttrs, override);
		}
	}

	public void setParagraphAttribute(ParagraphAttribute paragraphAttribute) {
		this.setParagraphAttribute(0, this.getCount() - 1, paragraphAttribute, true);
	}

	public void setParagraphAttribute(ParagraphAttribute paragraphAttribute, boolean override) {
		this.setParagraphAttribute(0, this.getCount() - 1, paragraphAttribute, override);
	}

	/**
	 * setApplyType(0) is called on the argument itself and its BorderData flag is cleared. A
	 * border type of 0 resets that data before it is stored for the index range.
	 */
	public void setBorderAttribute(int startParagraphIndex,
			int endParagraphIndex, BorderAttribute borderAttribute) {
		this.checkParagraphIndex(startParagraphIndex, endParagraphIndex);
		if (borderAttribute == null) {
			throw new MacroRunException("参数不能为空: borderAttribute");
		}

		borderAttribute.setApplyType(0);
		BorderData mBorderAttr = borderAttribute
				.getMBorderAttribute();
		mBorderAttr.setFlag(false);
		if (mBorderAttr.getType() == 0) {
			mBorderAttr.reset();
		}

		mBorderAttr.setLineWidth(mBorderAttr.getLineWidth());

		mParagraphs.setBorderData(startParagraphIndex, endParagraphIndex,
				mBorderAttr);
	}

	public void setBorderAttribute(BorderAttribute borderAttribute) {
		this.setBorderAttribute(0, this.getCount() - 1, borderAttribute);
	}

	/**
	 * Sets the argument's apply target to 0 before its ShadingData is handed to the collection.
	 */
	public void setShadingAttribute(int startParagraphIndex,
			int endParagraphIndex, ShadingAttribute shadingAttribute) {
		this.checkParagraphIndex(startParagraphIndex, endParagraphIndex);
		if (shadingAttribute == null) {
			throw new MacroRunException("参数不能为空: shadingAttribute");
		}

		shadingAttribute.setShadingApplyTo(0);

		ShadingData mShadingAttr = shadingAttribute
				.getMShadingAttribute();
		mParagraphs.setShadingData(startParagraphIndex,
				endParagraphIndex, mShadingAttr);
	}

	public void setShadingAttribute(ShadingAttribute shadingAttribute) {
		this.setShadingAttribute(0, this.getCount() - 1, shadingAttribute);
	}

	/**
	 * Character formats are cleared before paragraph formats.
	 */
	public void clearFormats(int startParagraphIndex, int endParagraphIndex) {
		this.checkParagraphIndex(startParagraphIndex, endParagraphIndex);
		mParagraphs
				.clearCharFormats(startParagraphIndex, endParagraphIndex);
		mParagraphs.clearParagraphFormats(startParagraphIndex,
				endParagraphIndex);
	}

	/**
	 * Same as clearFormats(0, count()-1), so it throws on an empty collection.
	 */
	public void clearFormats() {
		this.checkParagraphIndex(0, this.getCount() - 1);
		mParagraphs.clearCharFormats(0, this.getCount() - 1);
		mParagraphs.clearParagraphFormats(0, this.getCount() - 1);
	}

	/**
	 * changeType must be 0 to 4, e.g. 5 is rejected; it is checked after the indexes, so a bad
	 * index is reported first.
	 */
	public void changeCase(int startParagraphIndex, int endParagraphIndex, int changeType) {
		this.checkParagraphIndex(startParagraphIndex, endParagraphIndex);
		if (changeType < 0 || changeType > 4) {
			throw new MacroRunException("常量不存在: " + changeType);
		}
		mParagraphs.changeCase(startParagraphIndex,
				endParagraphIndex, changeType);
	}

	public void changeCase(int changeType) {
		this.checkParagraphIndex(0, this.getCount() - 1);
		if (changeType < 0 || changeType > 4) {
			throw new MacroRunException("常量不存在: " + changeType);
		}
		mParagraphs.changeCase(0, this.getCount() - 1, changeType);
	}

	/**
	 * t2s is passed unchanged to the collection's convertTcsc.
	 */
	public void tcscConverter(int startParagraphIndex, int endParagraphIndex, boolean t2s) {
		this.checkParagraphIndex(startParagraphIndex, endParagraphIndex);
		mParagraphs.convertTcsc(startParagraphIndex, endParagraphIndex, t2s);
	}

	public void tcscConverter(boolean t2s) {
		this.checkParagraphIndex(0, this.getCount() - 1);
		mParagraphs.convertTcsc(0, this.getCount() - 1, t2s);
	}

	/**
	 * Alias kept under the capitalised name; only the range form has one.
	 */
	public void TCSCConverter(int startParagraphIndex, int endParagraphIndex, boolean t2s) {
		this.tcscConverter(startParagraphIndex, endParagraphIndex, t2s);
	}

	/**
	 * The style is applied by its name, so only Style.getName() is used here.
	 */
	public void formatStyle(int startParagraphIndex, int endParagraphIndex, Style style) {
		this.checkParagraphIndex(startParagraphIndex, endParagraphIndex);
		if (style == null) {
			throw new MacroRunException("参数不能为空: style");
		}

		mParagraphs.applyStyle(startParagraphIndex, endParagraphIndex,
				style.getName());
	}

	public void formatStyle(Style style) {
		this.formatStyle(0, this.getCount() - 1, style);
	}

	/**
	 * A TextRange parent is first resolved to the area at its start position so the footnote and
	 * endnote test sees the actual container; index and protection checks run before it.
	 */
	public void autoFormat(int startParagraphIndex, int endParagraphIndex) {
		this.checkParagraphIndex(startParagraphIndex, endParagraphIndex);
		Object line = this.getParent();
		if(line instanceof TextRange){
			TextRange range = (TextRange) line;
			line = range.getAreaByOffset(range.getMTextRange().getStartPos());		
		}
		//脚注尾注暂不支持自动格式化。
		if(line instanceof FootNote || line instanceof EndNote){
			throw new MacroRunException("必须满足前置条件：脚注尾注没有自动格式化的功能");
		}
		mParagraphs.autoFormat(startParagraphIndex, endParagraphIndex);
	}

	public void autoFormat() {
		this.autoFormat(0, this.getCount() - 1);
	}

	/**
	 * Uses apply-to value 0. On the text-area path the span runs from the start paragraph's start
	 * offset to the end paragraph's end offset: paragraphs starting at 10 and ending at 50 give
	 * applyBulletLevel(10, 40, ...). On the TextRange path the whole range is styled and the
	 * indexes are only validated.
	 */
	public void setBulletedNumber(int startParagraphIndex, int endParagraphIndex,
			WordBulletLevel wordBulletLevel, boolean override) {
		this.checkParagraphIndex(startParagraphIndex, endParagraphIndex);
		if (wordBulletLevel == null) {
			throw new MacroRunException("参数不能为空: wordBulletLevel");
		}
		ParagraphIndent mStartRange = mParagraphs
				.at(startParagraphIndex);
		ParagraphIndent mEndRange = mParagraphs.at(endParagraphIndex);

		BulletLevelData mBulletLevel = wordBulletLevel
				.getMWordBulletLevel();
		// 能对TextRange的段落集合进行操作。
		if (mRange != null) {
			mRange.setParagraphStyle(mBulletLevel, override,0);
		} else {
			mAbstractText.applyBulletLevel(mStartRange.getStartOffset(), mEndRange.getEndOffset()
					- mStartRange.getStartOffset(), mBulletLevel, override,0);
		}
	}

	
	/**
	 * seasonApplyTo must be 0, 1 or 2; otherwise it works as the four-argument overload.
	 */
	public void setBulletedNumber(int startParagraphIndex, int endParagraphIndex,
			WordBulletLevel wordBulletLevel, boolean override, int seasonApplyTo) {
		this.checkParagraphIndex(startParagraphIndex, endParagraphIndex);
		if (wordBulletLevel == null) {
			throw new MacroRunException("参数不能为空: wordBulletLevel");
		}
		if (seasonApplyTo < 0 || seasonApplyTo > 2) {
			throw new MacroRunException("常量不存在: applyTo");
		}
		ParagraphIndent mStartRange = mParagraphs
				.at(startParagraphIndex);
		ParagraphIndent mEndRange = mParagraphs.at(endParagraphIndex);

		BulletLevelData mBulletLevel = wordBulletLevel
				.getMWordBulletLevel();
		// 能对TextRange的段落集合进行操作。
		if (mRange != null) {
			mRange.setParagraphStyle(mBulletLevel, override,seasonApplyTo);
		} else {
			mAbstractText.applyBulletLevel(mStartRange.getStartOffset(), mEndRange.getEndOffset()
					- mStartRange.getStartOffset(), mBulletLevel, override,seasonApplyTo);
		}
	}

	
	/**
	 * Forwards to setListNumber with apply-to 0, list type 3 and override level 1.
	 */
	public void setOutlinedNumber(int startParagraphIndex, int endParagraphIndex,
			WordBulletLevel[] wordBulletLevelArray, boolean override) {
		this.setListNumber(startParagraphIndex, endParagraphIndex, wordBulletLevelArray, override,
				0, 3,
				1);
	}

	
	/**
	 * Same list type and override level, with a caller-chosen apply-to value.
	 */
	public void setOutlinedNumber(int startParagraphIndex, int endParagraphIndex,
			WordBulletLevel[] wordBulletLevelArray, boolean override,
			int seasonApplyTo) {
		this.setListNumber(startParagraphIndex, endParagraphIndex, wordBulletLevelArray, override,
				seasonApplyTo, 3, 1);
	}

	/**
	 * An empty array is accepted, but any null element aborts before the document changes because
	 * all elements are converted first. The span is computed as in setBulletedNumber, and listType
	 * is narrowed to a byte on the text-area path, so 300 would arrive as 44.
	 */
	public void setListNumber(int startParagraphIndex, int endParagraphIndex,
			WordBulletLevel[] wordBulletLevelArray, boolean override,
			int seasonApplyTo, int listType, int overrideLevel) {
		this.checkParagraphIndex(startParagraphIndex, endParagraphIndex);
		if (wordBulletLevelArray == null) {
			throw new MacroRunException("参数不能为空: bulletLevelArray");
		}
		if (seasonApplyTo < 0 || seasonApplyTo > 2) {
			throw new MacroRunException("常量不存在: applyTo");
		}

		BulletLevelData[] mlevels = new BulletLevelData[wordBulletLevelArray.length];
		for (int i = 0; i < wordBulletLevelArray.length; i++) {
			if (wordBulletLevelArray[i] == null) {
				throw new MacroRunException(
						"参数不能为空: bulletLevelArray");
			} else {
				mlevels[i] = wordBulletLevelArray[i]
						.getMWordBulletLevel();
			}
		}
		
		ParagraphIndent mStartRange = mParagraphs
				.at(startParagraphIndex);
		ParagraphIndent mEndRange = mParagraphs.at(endParagraphIndex);
		
		// 能对TextRange的段落集合进行操作。
		if (mRange != null) {
			mRange.applyParagraphStyles(mlevels, override,seasonApplyTo,listType, overrideLevel);
		} else {
			mAbstractText.applyListNumber(mStartRange.getStartOffset(), mEndRange.getEndOffset()
					- mStartRange.getStartOffset(), mlevels, override,seasonApplyTo, 
					(byte)listType, overrideLevel);
		}
	}

	/**
	 * add, insert and getItem are aliases of addParagraph, insertParagraph and getParagraph.
	 */
	public Paragraph add(String paragraphText) {
		return this.addParagraph(paragraphText);
	}

	public Paragraph insert(int index, String paragraphText) {
		return this.insertParagraph(index, paragraphText);
	}

	public Paragraph getItem(int paragraphIndex) {
		return this.getParagraph(paragraphIndex);
	}

	/**
	 * Both ends must lie in 0 to count()-1 with start not above end: with 5 paragraphs an end of 5
	 * fails, and on an empty collection every index fails. The span from the start paragraph's
	 * start offset to the end paragraph's end offset is then tested by ProtectionUtil.isEditable
	 * against the active backing's protection state.
	 */
	private void checkParagraphIndex(int start, int end) {
		int num = mParagraphs.count() - 1;

		if (start < 0 || start > num) {
			throw new MacroRunException("参数越界: " + start);
		}
		if (end < 0 || end > num) {
			throw new MacroRunException("参数越界: " + end);
		}
		if (start > end) {
			throw new MacroRunException("参数越界: " + start + "<" + end);
		}

		long startOffset = getParagraph(start).getStartoffset();
		long endOffset = getParagraph(end).getEndOffset();
		boolean editable = ProtectionUtil
				.isEditable(
						// 能对TextRange的段落集合进行操作。
						(mRange != null) ? mRange.isProtected() : mAbstractText
								.getProtection(), startOffset,
						endOffset - startOffset);
		if (!editable) {
			throw new MacroRunException("该文档处于保护状态，请先取消文档保护");
		}
	}

	/**
	 * 进行安全性检测
	 * 
	 * @param index
	 */
	private void checkParagraphIndex(int index) {
		// Same bounds rule for one index; the protection test covers just that paragraph's own
		// span.
		int num = mParagraphs.count() - 1;
		if (index < 0 || index > num) {
			throw new MacroRunException("参数越界: " + index);
		}

		long startOffset = getParagraph(index).getStartoffset();
		long endOffset = getParagraph(index).getEndOffset();
		boolean editable = ProtectionUtil
				.isEditable(
						// 能对TextRange的段落集合进行操作。
						(mRange != null) ? mRange.isProtected() : mAbstractText
								.getProtection(), startOffset,
						endOffset - startOffset);
		if (!editable) {
			throw new MacroRunException("该文档处于保护状态，请先取消文档保护");
		}
	}

/**
 * Protection is tested before bounds, so ProtectionUtil receives the raw values even when they are
 * out of range. Then offset must lie in 0 to len-1 and length in 0 to len-offset-1, where len is
 * the collection's total length: with len 100 and offset 90, length may be at most 9, keeping
 * offset plus length at most len-1.
 */
private void checkOffsetLength(long offset, long length) {
		
	boolean editable = ProtectionUtil.isEditable(
			(mRange != null) ? mRange.isProtected() : mAbstractText
					.getProtection(), offset, length);
	if (!editable) {
		throw new MacroRunException("该文档处于保护状态，请先取消文档保护");
	}
	
	long num =  mParagraphs.getLength();

		if (offset < 0 || offset > num - 1) {
			throw new MacroRunException("参数越界: " + offset);
		}
		if (length < 0 || length > num - offset - 1) {
			throw new MacroRunException("参数越界: " + length);
		}
	}
}
