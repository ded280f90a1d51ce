package vba.word;

import app.writer.textrange.MarkItem;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;

/**
 * Wraps one table of contents item for macro access. Only update() reaches the wrapped item.
 */
public class TableOfContents extends OfficeBaseImpl {

	private MarkItem mTableOfContent ;

	public TableOfContents(Application application, Object parent,MarkItem mTableOfContent) {
		super(application, parent);
		this.mTableOfContent = mTableOfContent;
	}

	/**
	 * 目录：获取HeadingStyles
	 * 
	 * @return
	 */
	public HeadingStyles getHeadingStyles() {
		return null;
	}

	/**
	 * 目录：获取是否在Web视图中隐藏页码。
	 * 
	 * @return
	 */
	public boolean isHidePageNumbersInWeb() {
		return true;
	}

	/**
	 * 目录：如果包括符合条件的文档的页码目录
	 * 
	 * @return
	 */
	public boolean isIncludePageNumbers() {
		return true;
	}

	/**
	 * 目录：获取度含义较低级别的段的轮廓级别。
	 * 
	 * @return
	 */
	public int getLowerHeadingLevel() {
		return 0;
	}

	/**
	 * 目录：找到目录中的第一个对象
	 * 
	 * @return
	 */
	public Range getRange() {
		return null;
	}

	/**
	 * 目录：获取是否右对齐页码。
	 * 
	 * @return
	 */
	public boolean isRightAlignPageNumbers() {
		return true;
	}

	/**
	 * 目录：获取目录中使用的制表符前导符
	 * 
	 * @return
	 */
	public int getTabLeader() {
		return 0;
	}

	/**
	 * 目录 ：获取目录中使用的TOC类型
	 * 
	 * @return
	 */
	public String getTableID() {
		return null;
	}

	/**
	 * 目录: 获取指定的级别最高的段被包括在目录中的轮廓级别。
	 * 
	 * @return
	 */
	public int getUpperHeadingLevel() {
		return 0;
	}

	/**
	 * 目录：获取该选项是否可以用域而不是制表位分隔条目和页码
	 * 
	 * @return
	 */
	public boolean isUseFields() {
		return true;
	}

	/**
	 * 目录 ：标题样式中使用的段落
	 * 
	 * @return
	 */
	public boolean isUseHeadingStyles() {
		return true;
	}

	/**
	 * 目录：如果使用目录条目构建目录的链接
	 * 
	 * @return
	 */
	public boolean isUseHyperlinks() {
		return true;
	}

	/**
	 * 目录：设置是否在Web视图中隐藏页码
	 * 
	 * @param hidePageNumbersInWeb
	 */
	public void setHidePageNumbersInWeb(boolean hidePageNumbersInWeb) {
	}

	/** 列表：删除 */
	public void delete() {

	}

	/**
	 * 目录：设置是否在目录中包括页码
	 * 
	 * @param includePageNumbers
	 */
	public void setIncludePageNumbers(boolean includePageNumbers) {
	}

	/**
	 * 目录：设置包含在水平轮廓轮廓级别的条目目录中。
	 * 
	 * @param lowerHeadingLevel
	 */
	public void setLowerHeadingLevel(int lowerHeadingLevel) {

	}

	/**
	 * 目录：设置右位目录页码
	 * 
	 * @param rightAlignPageNumbers
	 */
	public void setRightAlignPageNumbers(boolean rightAlignPageNumbers) {

	}

	/**
	 * 目录 ：设置在目录中使用的制表符前导符
	 * 
	 * @param tabLeader
	 */
	public void setTabLeader(int tabLeader) {

	}

	/**
	 * 目录：设置目录中的TOC类型
	 * 
	 * @param tableID
	 */
	public void setTableID(String tableID) {
	}

	/**
	 * 目录：设置包括目录包含最高水平轮廓级别的条目。
	 * 
	 * @param upperHeadingLevel
	 */
	public void setUpperHeadingLevel(int upperHeadingLevel) {
	}

	/**
	 * 目录：设置该选项是否可以用域而不是制表位分隔条目和页码
	 * 
	 * @param useFields
	 */
	public void setUseFields(boolean useFields) {
	}

	/**
	 * 目录：设置标题样式中使用的段落目录的条目
	 * 
	 * @param useHeadingStyles
	 */
	public void setUseHeadingStyles(boolean useHeadingStyles) {
	}

	/**
	 * 目录：目录中的条目如果被构建链接
	 * 
	 * @param useHyperlinks
	 */
	public void setUseHyperlinks(boolean useHyperlinks) {
	}

	/**
	 * 目录：更新目录中的页码
	 */
	public void updatePageNumbers() {
	}

	/**
	 * 目录：更新
	 */
	public void update() {
		// 文档受保护时不能更新目录
		if (WPUtil.isProtected(WPUtil.getDocument(this.getParent())
				,this.mTableOfContent.getStart(),this.mTableOfContent.getEnd())) {
			// The protection check covers just the offsets of this table of contents. A protected
			// range raises MacroRunException, and update() is not called.
			throw new MacroRunException("该文档处于保护状态，请先取消文档保护");
		}
		mTableOfContent.update();
	}
}
