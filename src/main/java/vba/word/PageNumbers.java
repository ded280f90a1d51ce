/*
 * Exposes a section's page-numbering settings, held in a PageAttribute, and the page-number ranges
 * the Section lists. Setters that take numeric codes reject out-of-range values with
 * MacroRunException. Setters that change the attribute then call apply, which hands the whole
 * attribute back to the section, while getters read the attribute directly. item wraps a range
 * from the section in a PageNumber after translating its alignment.
 */
package vba.word;

import engine.wp.text.PageAttribute;
import vba.office.MacroRunException;

import core.word.document.Section;
import app.writer.textrange.TextRange2;

import java.util.Vector;

import vba.office.OfficeBaseImpl;

public class PageNumbers extends OfficeBaseImpl
{

    private Document doc;

    private Section mSection;

    private PageAttribute mPageAttr;

    @SuppressWarnings("unused")
    private PageNumber pageNumber;

    /**
     * Set to true by setNumberStyle(26) and never reset in this class.
     */
    boolean isArabic2FormatType = false;

    public PageNumbers(Application application, Object parent, Document doc,
	    Section mSection, PageAttribute mPageAttr)
    {
	super(application, parent);
	this.doc = doc;
	this.mSection = mSection;
	this.mPageAttr = mPageAttr;
    }

    public int getChapterPageSeparator()
    {
	return mPageAttr.getChapterSeparator();
    }

    /**
     * Only separator codes 0 to 4 are accepted; the switch exists only to throw for other values.
     */
    public void setChapterPageSeparator(int chapterPageSepatator)
    {

	switch (chapterPageSepatator)
	{
	case 0:
	case 1:
	case 2:
	case 3:
	case 4:
	    break;
	default:
	    throw new MacroRunException("常量不存在: "
		    + chapterPageSepatator);
	}

	mPageAttr.setChapterSeparator(chapterPageSepatator);
	apply();
    }

    /**
     * Counts the ranges the section holds now; item indexes the same Vector.
     */
    public int getCount()
    {
	Vector v = this.mSection.getPageNumbers();
	return v.size();
    }

    public boolean isDoubleQuote()
    {
	return false;
    }

    public void setDoubleQuote(boolean doubleQuote)
    {
    }

    public int getHeadingLevelForChapter()
    {
	return mPageAttr.getChapterLevel();
    }

    /**
     * Heading levels 0 to 8 are accepted.
     */
    public void setHeadingLevelForChapter(int headingLevelChapter)
    {
	if (headingLevelChapter < 0 || headingLevelChapter > 8)
	{
	    throw new MacroRunException("参数越界: " + headingLevelChapter);
	}
	mPageAttr.setChapterLevel(headingLevelChapter);
	apply();
    }

    public boolean isIncludeChapterNumber()
    {
	return mPageAttr.isChapterIncluded();
    }

    public void setIncludeChapterNumber(boolean includeChapterNumber)
    {
	mPageAttr.setChapterIncluded(includeChapterNumber);
	apply();
    }

    /**
     * Returns the index of the first table entry equal to the stored format; for example, "\\*
     * ROMAN" gives 4, and a format equal to no entry gives 0. Matching is exact and
     * case-sensitive, so "\\* ROMAN" and "\\* roman" give 4 and 5.
     */
    public int getNumberStyle()
    {
	int style = 0;

	String s = mPageAttr.getFormat();

	// 下标即为对应的页码样式常量
	String[] formats = { "", "\\* Arabic", "\\* ALPHABETIC",
		"\\* alphabetic", "\\* ROMAN", "\\* roman", "\\* Ordinal",
		"\\* CardText", "\\* OrdText", "\\* CHINESENUM3",
		"\\* CHINESENUM2", "\\* ZODIAC1", "\\* ZODIAC2", "\\* GB1",
		"\\* GB2", "\\* GB3", "\\* GB4", "\\* ArabicDash",
		"\\* DBCHAR", "\\* SBCHAR", "\\* DBNUM1", "\\* DBNUM2",
		"\\* DBNUM3", "\\* DBNUM4" };

	for (int i = 0; i < formats.length; i++)
	{
	    if (s.equals(formats[i]))
	    {
		style = i;
		return style;
	    }
	}

	return style;
    }

    /**
     * Accepts 1 to 23 and 26, each written as a field switch with a leading space; 0, 24, 25 and
     * any other value throw. 26 writes the same Arabic format as 1 but also sets
     * isArabic2FormatType.
     */
    public void setNumberStyle(int numberStyle)
    {
	if (numberStyle == 26)// 26:作为阿拉伯数字
	{
	    isArabic2FormatType = true;
	}

	String format;
	switch (numberStyle)
	{
	case 26://作为阿拉伯数字
	    format = " \\* Arabic";
	    break;
	case 1:// 阿拉伯数字 1 2 3
	    format = " \\* Arabic";
	    break;
	case 23:
	    format = " \\* DBNUM4";
	    break;
	case 22:
	    format = " \\* DBNUM3";
	    break;
	case 21:
	    format = " \\* DBNUM2";
	    break;
	case 20:
	    format = " \\* DBNUM1";
	    break;
	case 19:
	    format = " \\* SBCHAR";
	    break;
	case 18:
	    format = " \\* DBCHAR";
	    break;
	case 17:// -1-， -2-， -3-
	    format = " \\* ArabicDash";
	    break;
	case 16:
	    format = " \\* GB4";
	    break;
	case 15:
	    format = " \\* GB3";
	    break;
	case 14:
	    format = " \\* GB2";
	    break;
	case 13:
	    format = " \\* GB1";
	    break;
	case 12:
	    format = " \\* ZODIAC2";
	    break;
	case 11:
	    format = " \\* ZODIAC1";
	    break;

	case 10:
	    format = " \\* CHINESENUM2";
	    break;
	case 9:
	    format = " \\* CHINESENUM3";
	    break;
	case 8:
	    format = " \\* OrdText";
	    break;
	case 7:
	    format = " \\* CardText";
	    break;
	case 6:
	    format = " \\* Ordinal";// 1st， 2nd， 3rd
	    break;
	case 5:
	    format = " \\* roman";// i， ii， iii
	    break;
	case 4:
	    format = " \\* ROMAN";// I， II， III
	    break;
	case 3:
	    format = " \\* alphabetic";// a, b, c, d, ..., z, aa, ab,
	    // ac ...
	    break;
	case 2:
	    format = " \\* ALPHABETIC";// A, B, C, D, ..., Z, AA, AB,
	    // AC ...
	    break;
	default:
	    throw new MacroRunException("常量不存在: " + numberStyle);
	}

	mPageAttr.setFormat(format);
	apply();
    }

    public boolean isRestartNumberingAtSection()
    {
	// todo not implement
	return false;
    }

    public void setRestartNumberingAtSection(boolean restartNumberingAtSection)
    {
	// todo not implement
    }

    public boolean isShowFirstPageNumber()
    {
	return mPageAttr.isFirstPageShown();
    }

    public void setShowFirstPageNumber(boolean showFirstPageNumber)
    {
	mPageAttr.setFirstPageShown(showFirstPageNumber);
	apply();
    }

    public int getStartingNumber()
    {
	return mPageAttr.getStartingNumber();
    }

    /**
     * Starting numbers 0 to 32766 are accepted.
     */
    public void setStartingNumber(int startingNumber)
    {
	if (startingNumber > 32766 || startingNumber < 0)
	{
	    throw new MacroRunException("参数越界: " + startingNumber);
	}
	mPageAttr.setStartingNumber(startingNumber);
	apply();
    }

    public PageNumber add(int range, boolean includeStyle)
    {
	return null;
    }

    /**
     * index counts from 0 and is checked against the section's current list. Each element is cast
     * to TextRange2, so the list must hold only such ranges.
     */
    public PageNumber item(int index)
    {
	Vector pageNumbers = this.mSection.getPageNumbers();
	if (index < 0 || index >= pageNumbers.size())
	{
	    throw new MacroRunException("参数越界: " + index);
	}
	TextRange2 range = (TextRange2) pageNumbers.get(index);

	// Position 5 holds the range's own alignment, and attrs is never null, so alignment starts as
	// range.getAlignment().
	int[] attrs = {0, 0, 0, 0, 0, range.getAlignment()};
	int alignment = 0;
	if (attrs != null)
	{
	    alignment = attrs[5];
	}
	// 将内部对齐常量转换为对齐值
	switch (alignment)
	{
	// Five internal codes are remapped; for example, 2147483645 becomes 2 and 2147483644 becomes
	// 1. Any other value passes through unchanged.
	case 2147483646:
	    alignment = 0;
	    break;
	case 2147483645:
	    alignment = 2;
	    break;
	case 2147483644:
	    alignment = 1;
	    break;
	case 2147483643:
	    alignment = 3;
	    break;
	case 2147483642:
	    alignment = 4;
	    break;
	default:
	    break;
	}

	return new PageNumber((Application) getApplication(),
		getParent(), range, alignment);
    }

    /**
     * Hands the same PageAttribute object back to the section after each change.
     */
    private void apply()
    {
	mSection.setPageAttribute(mPageAttr);
    }

}
