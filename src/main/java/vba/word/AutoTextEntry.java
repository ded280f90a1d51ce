package vba.word;

import java.util.ArrayList;

import core.model.autotext.AutoTextStore;

import vba.office.OfficeBaseImpl;

/**
 * 自动文字条目 对象 
 * 表示自动文字词条 
 */
public class AutoTextEntry extends OfficeBaseImpl {

	private AutoTextEntries autoTextEntries;
	
	private AutoTextStore mAutoTextEntries;
	

	public AutoTextEntry(Application app, Object parent, AutoTextEntries autoTextEntries, AutoTextStore a) {
		super(app, parent);
		this.autoTextEntries = autoTextEntries;
		mAutoTextEntries = a;
	}
	
	/**
	 * 从自动文本条目集合中删除当前的自动文本条目 
	 */
	public void delete() {
		// Removal is by text, so the text must match an entry in the helper.
		mAutoTextEntries.deleteEntry(this.getValue());
	}
	
	/**
	 * 返回当前自动文字条目在 AutoTextEntries 集合中的索引值 
	 * @return int 类型 若对象不存在，则返回 '0'
	 */
	public int getIndex() {
		// Returns a 1-based position, or 0 when the text is not found.
		ArrayList atList = autoTextEntries.getAllAutoTextEntry();
		String value = this.getValue();
		for(int i = 0; i < atList.size(); i++) {
			if(value.equals(atList.get(i))) {
				return i + 1;
			}
		}
		return 0;
	}
	
	/**
	 * 将当前自动文本条目插入到 Range 对象指定的位置 
	 * @param range Range 类型，承载要替换掉的文本 
	 * @param rtf boolean 类型
	 */
	public Range Insert(Range range, boolean rtf) {
		String value = this.getValue();
		// The start is saved before the content is removed, so the new extent is measured from the
		// original position. For example, start 10 with text "abc" gives end 13.
		long start = range.getStart();
		range.getMRange().removeContent();
		range.insertAfter(value);
		range.setStart(start);
		range.setEnd(start + value.length());
		return range;
	}
	
	/**
	 * 设置自动文本条目名称 
	 * @param name String 类型 名称 
	 */
	public void setName(String name) {
		
	}
	
	/**
	 * 返回自动文本条目名称 
	 * @return String 
	 */
	public String getName() {
		return "";
	}
	
	/**
	 * 返回应用在自动文字条目的格式的名称 
	 * @return String 类型 
	 */
	public String getStyleName() {
		return null;
	}
	
	/**
	 * 设置自动文字条目的文本 
	 * @param value String 类型 要为其设置自动文字条目的文本 
	 */
	public void setValue(String value) {
		this.delete();
		autoTextEntries.setAutoTextEntryValue(value);
		mAutoTextEntries.addEntry(value);
	}
	
	/**
	 * 返回自动文字条目的文本 
	 * @return String 类型 
	 */
	public String getValue() {
		return autoTextEntries.getAutoTextEntryValue();
	}
	
}
