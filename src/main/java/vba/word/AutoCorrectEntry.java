package vba.word;

import java.util.ArrayList;

import core.model.autotext.AutoCorrectEntryStore;

import vba.office.OfficeBaseImpl;

/**
 * 自动更正条目 对象 
 * 表示自动更正列表中的一个条目 
 */
public class AutoCorrectEntry extends OfficeBaseImpl {

	private AutoCorrectEntryStore mAutoCorrectEntries;
	
	private AutoCorrectEntries autoCorrectEntries;

	public AutoCorrectEntry(Application app, Object parent, AutoCorrectEntries autoCorrectEntries, AutoCorrectEntryStore entries) {
		super(app, parent);
		this.mAutoCorrectEntries = entries;
		this.autoCorrectEntries = autoCorrectEntries;
	}
	
	/**
	 * 将当前自动更正条目应用于所指定的文档区域 
	 * @param range Range 对象 要应用自动更正的区域
	 */
	public void apply(Range range) {
		// Replaces occurrences of the range's text with this entry's value using the range's Find.
		range.getFind().execute(range.getText(), this.getValue());
	}
	
	/**
	 * 将当前自动更正条目从自动更正列表中移走 
	 */
	public void delete() {
		// Deletion goes by name, so the entry is found through the collection's current name.
		mAutoCorrectEntries.deleteEntry(this.getName());
	}
	
	/**
	 * 返回当前 AutoCorrectEntry 对象在 AutoCorrectEntries 集合中的索引 
	 * @return int 类型 若不存在，则返回 0 
	 */
	public int getIndex() {
		// Returns a 1-based position, or 0 when the name is no longer in the list.
		ArrayList aeList = autoCorrectEntries.getAllAutoCorrectEntry();
		for(int i = 0; i < aeList.size(); i++) {
			if(this.getName().equals(aeList.get(i))) {
				return i + 1;
			}
		}
		return 0;
	}
	
	/**
	 * 设置当前自动更正条目的名称，为替换文本的名(要更正的文本) 
	 * @param name String 类型 自动更正条目的名称
	 */
	public void setName(String name) {
		// The value must be read before delete(). Afterwards add() reselects the entry under its
		// new name.
		String value = this.getValue();
		this.delete();
		autoCorrectEntries.add(name, value);
	}
	
	/**
	 * 返回自动更正条目的名称 
	 * @return String 
	 */
	public String getName() {
		return autoCorrectEntries.getAutoCorrectEntryItemName();
	}
	
	/**
	 * 当前自动更正条目的格式是否是 rich text
	 * @return boolean 
	 */
	public boolean isRichText() {
		return false;
	}
	
	/**
	 * 设置当前自动更正条目的文本或标记，即需要替换的文本(要更正成的文本) 
	 * @param value String 类型 所替换的值
	 */
	public void setValue(String value) {
		// The name is read before delete(). add() then selects the entry again under the same
		// name.
		String name = this.getName();
		this.delete();
		autoCorrectEntries.add(name, value);
	}
	
	/**
	 * 返回自动更正条目的文本或标记，即需要替换的文本
	 * @return String  
	 */
	public String getValue() {
		return autoCorrectEntries.getAutoCorrectEntryItemValue();
	}
	
}
