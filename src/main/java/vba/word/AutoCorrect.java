package vba.word;

import core.model.autotext.AutoCorrectOptions;

import vba.office.OfficeBaseImpl;

/**
 * 自动更正 对象 
 * 控制 word 进行自动修正的功能 
 */
public class AutoCorrect extends OfficeBaseImpl {

	private AutoCorrectOptions mAutoCorrect;
	
	private AutoCorrectEntries autoCorrectEntries;
	
	private FirstLetterExceptions firstLetterExceptions;
	
	private OtherCorrectionsExceptions otherCorrectionsExceptions;
	
	private TwoInitialCapsExceptions twoInitialCapsExceptions;

	public AutoCorrect(Application app, Object parent, AutoCorrectOptions c) {
		super(app, parent);
		mAutoCorrect = c;
	}
	
	/**
	 * 设置是否自动更正大写锁定键的意外使用 
	 * @param value boolean
	 */
	public void setCorrectCapsLock(boolean value) {
		mAutoCorrect.setCorrectCapsLock(value);
	}
	
	/**
	 * 返回是否自动更正大写锁定键的意外使用 
	 * @return boolean 
	 */
	public boolean isCorrectCapsLock() {
		return mAutoCorrect.isCorrectCapsLock();
	}
	
	/**
	 * 设置是否自动更正日期中的英文序数后缀 
	 * @param value boolean
	 */
	public void setCorrectDays(boolean value) {
		mAutoCorrect.setCorrectDays(value);
	}
	
	/**
	 * 返回是否自动更正日期中的英文序数后缀 
	 * @return boolean 
	 */
	public boolean isCorrectDays() {
		return mAutoCorrect.isCorrectDays();
	}
	
	/**
	 * 设置是否在删除中文字符时连带删除临近的西文字符 
	 * @param value boolean
	 */
	public void setCorrectHangulAndAlphabet(boolean value) {
		
	}
	
	/**
	 * 返回是否在删除中文字符时连带删除临近的西文字符 
	 * @return boolean 
	 */
	public boolean isCorrectHangulAndAlphabet() {
		return false;
	}
	
	/**
	 * 设置是否自动更正意外输入两个首字母大写的单词 
	 * @param value boolean
	 */
	public void setCorrectInitialCaps(boolean value) {
		mAutoCorrect.setCorrectInitialCaps(value);
	}
	
	/**
	 * 返回是否自动更正意外输入两个首字母大写的单词 
	 * @return boolean 
	 */
	public boolean isCorrectInitialCaps() {
		return mAutoCorrect.isCorrectInitialCaps();
	}
	
	/**
	 * 设置是否自适应当前键盘设置 
	 * @param value boolean
	 */
	public void setCorrectKeyboardSetting (boolean value) {
		
	}
	
	/**
	 * 返回是否自适应当前键盘设置 
	 * @return boolean 
	 */
	public boolean isCorrectKeyboardSetting () {
		return false;
	}
	
	/**
	 * 设置是否自动更正每句话的第一个字母 
	 * @param value boolean
	 */
	public void setCorrectSentenceCaps(boolean value) {
		mAutoCorrect.setCorrectSentenceCaps(value);
	}
	
	/**
	 * 返回是否自动更正每句话的第一个字母 
	 * @return boolean 
	 */
	public boolean isCorrectSentenceCaps() {
		return mAutoCorrect.isCorrectSentenceCaps();
	}
	
	/**
	 * 设置是否表格单元格的首字母改为大写
	 * @param value boolean
	 */
	public void setCorrectTableCells (boolean value) {
		
	}
	
	/**
	 * 返回是否表格单元格的首字母改为大写
	 * @return boolean 
	 */
	public boolean isCorrectTableCells () {
		return false;
	}
	
	/**
	 * 设置是否控制整个应用程序的状态栏上自动更正选项行为 
	 * @param value boolean
	 */
	public void setDisplayAutoCorrectOptions(boolean value) {
		
	}
	
	/**
	 * 返回是否控制整个应用程序的状态栏上自动更正选项行为 
	 * @return boolean 
	 */
	public boolean isDisplayAutoCorrectOptions() {
		return false;
	}
	
	/**
	 * 返回 AutoCorrectEntries 对象，该对象表示可由自动更正功能应用于当前语言的字符串列表 
	 * @return AutoCorrectEntries 
	 */
	public AutoCorrectEntries getEntries() {
		// The wrapper is built once and reused. Its current-entry selection therefore persists
		// across calls to getEntries.
		if(autoCorrectEntries == null) {
			autoCorrectEntries = new AutoCorrectEntries(((Application)this.getApplication()), this.getParent(), mAutoCorrect.getEntryStore());
		}
		return autoCorrectEntries;
	}
	
	/**
	 * 设置是否自动在段落的第一个字母后面添加例外项 
	 * @param value boolean
	 */
	public void setFirstLetterAutoAdd(boolean value) {
		
	}
	
	/**
	 * 返回是否自动在段落的第一个字母后面添加例外项 
	 * @return boolean 
	 */
	public boolean isFirstLetterAutoAdd() {
		return false;
	}
	
	/**
	 * 返回 FirstLetterExceptions 对象，该对象表示控制自动更正特性的句首大写例外项的列表 
	 * @return FirstLetterExceptions 
	 */
	public FirstLetterExceptions getFirstLetterExceptions() {
		// This wrapper, OtherCorrectionsExceptions and TwoInitialCapsExceptions are each built
		// from mAutoCorrect.getExceptionStore(). Each is cached after its first request.
		if(firstLetterExceptions == null) {
			firstLetterExceptions = new FirstLetterExceptions(((Application)this.getApplication()), this.getParent(), mAutoCorrect.getExceptionStore());
		}
		return firstLetterExceptions;
	}
	
	/**
	 * 设置是否自动添加中文字符和西文字符之间的空格 
	 * @param value boolean
	 */
	public void setHangulAndAlphabetAutoAdd(boolean value) {
		
	}
	
	/**
	 * 返回是否自动添加中文字符和西文字符之间的空格 
	 * @return boolean 
	 */
	public boolean isHangulAndAlphabetAutoAdd() {
		return false;
	}
	
	/**
	 * 返回 HangulAndAlphabetExceptions 对象，该对象表示中文字符和英文之间的空格例外项的列表 
	 * @return HangulAndAlphabetExceptions 
	 */
	public HangulAndAlphabetExceptions getHangulAndAlphabetExceptions() {
		return null;
	}
	
	/**
	 * 设置是否自动添加其它语言的例外项 
	 * @param value boolean
	 */
	public void setOtherCorrectionsAutoAdd(boolean value) {
		
	}
	
	/**
	 * 返回是否自动添加其它语言的例外项 
	 * @return boolean 
	 */
	public boolean isOtherCorrectionsAutoAdd() {
		return false;
	}
	
	/**
	 * 返回 OtherCorrectionsExceptions 对象，该对象表示其它语言对于自动更正特性例外项的列表 
	 * @return OtherCorrectionsExceptions 
	 */
	public OtherCorrectionsExceptions getOtherCorrectionsExceptions() {
		if(otherCorrectionsExceptions == null) {
			otherCorrectionsExceptions = new OtherCorrectionsExceptions(((Application)this.getApplication()), this.getParent(), mAutoCorrect.getExceptionStore());
		}
		return otherCorrectionsExceptions;
	}
	
	/**
	 * 设置特定文本项是否由在“自动更正”对话框自动更正 
	 * @param value boolean
	 */
	public void setReplaceText(boolean value) {
		mAutoCorrect.setReplaceText(value);
	}
	
	/**
	 * 返回特定文本项是否由在“自动更正”对话框自动更正 
	 * @return boolean 
	 */
	public boolean isReplaceText() {
		return mAutoCorrect.isReplaceText();
	}
	
	/**
	 * 设置是否自动更正值达到预设的拼写检查值的文本 
	 * @param value boolean
	 */
	public void setReplaceTextFromSpellingChecker(boolean value) {
		
	}
	
	/**
	 * 返回是否自动更正值达到预设的拼写检查值的文本 
	 * @return boolean 
	 */
	public boolean isReplaceTextFromSpellingChecker() {
		return false;
	}
	
	/**
	 * 设置是否自动将两个连续的大写字母改为大写字母加上一个小写字母 
	 * @param value boolean
	 */
	public void setTwoInitialCapsAutoAdd(boolean value) {
		
	}
	
	/**
	 * 返回是否自动将两个连续的大写字母改为大写字母加上一个小写字母 
	 * @return boolean 
	 */
	public boolean isTwoInitialCapsAutoAdd() {
		return false;
	}
	
	/**
	 * 返回 TwoInitialCapsExceptions 对象，该对象表示用来控制两个初始大写字母自动更正项特征的列表 
	 * @return TwoInitialCapsExceptions 
	 */
	public TwoInitialCapsExceptions getTwoInitialCapsExceptions() {
		if(twoInitialCapsExceptions == null) {
			twoInitialCapsExceptions = new TwoInitialCapsExceptions(((Application)this.getApplication()), this.getParent(), mAutoCorrect.getExceptionStore());
		}
		return twoInitialCapsExceptions;
	}
	
}
