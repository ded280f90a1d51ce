/*
 * Collection wrapper over an AutoCorrectEntryStore. The add and item methods record the chosen
 * entry's name and replacement text in two fields. Every AutoCorrectEntry returned reads those
 * fields back, so an entry object always reflects the latest add or item call on this collection.
 * The list of names comes from CollatorFactory.getAutoCorrectList and is rebuilt on each call.
 */
package vba.word;

import java.util.ArrayList;
import java.util.Vector;

import kernel.app.util.dictionary.CollatorFactory;
import core.model.autotext.AutoCorrectEntryStore;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;

/**
 * 自动更正条目 集合 
 * 表示应用程序自动更正列表中的所有条目。
 */
public class AutoCorrectEntries extends OfficeBaseImpl {

	private AutoCorrectEntryStore mAutoCorrectEntries;
	
	/**
	 * This field and the one below form the shared "current entry" that AutoCorrectEntry reads.
	 */
	private String autoCorrectEntriesItemName;
	
	private String autoCorrectEntriesItemValue;

	public AutoCorrectEntries(Application app, Object parent, AutoCorrectEntryStore entries) {
		super(app, parent);
		this.mAutoCorrectEntries = entries;
	}
	
	/**
	 * 给自动更正列表添加新条目 
	 * @param name String 要包含在自动更正列表中的字符串，返回值为一个新的 AutoCorrectEntry 对象 
	 * @param value String 自动更正文本字符串
	 */
	public AutoCorrectEntry add(String name, String value) {
		// Surrounding whitespace is checked before emptiness. For example, " " fails here with the
		// whitespace message rather than the empty-parameter one.
		if(name != null && !name.equals(name.trim())) {
			throw new MacroRunException(/*首尾存在空格*/"\u9996\u5c3e\u5b58\u5728\u7a7a\u683c");
		}
		// A null name gets past the first check and is rejected here.
		if(name == null || name.trim().equals("")) {
			throw new MacroRunException(/*参数不能为空*/"\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a: ");
		}
		if(value == null || value.equals(""))  {
			throw new MacroRunException(/*参数不能为空*/"\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a: ");
		}
		// The store is updated before the current-entry fields, so the returned object names the
		// entry just added.
		mAutoCorrectEntries.addEntry(name, value);
		this.setAutoCorrectEntryItemName(name);
		this.setAutoCorrectEntryItemValue(value);
		// The application object is passed as the new entry's parent.
		return new AutoCorrectEntry(((Application)this.getApplication()), this.getApplication(), this, mAutoCorrectEntries);
	}
	
	/**
	 * 仿照 add 方法给自动更正列表添加新条目 
	 * @param name
	 * @param range
	 */
	public AutoCorrectEntry addRichText(String name, Range range) {
		// Always returns null, and nothing is added.
		return null;
	}
	
	/**
	 * 返回 AutoCorrectEntries 集合中的 AutoCorrectEntry 对象数量 
	 * @return int 
	 */
	public int getCount() {
		return this.getAllAutoCorrectEntry().size();
	}
	
	/**
	 * 通过索引值或者名称返回 AutoCorrectEntry 对象 
	 * @param index Object 类型: 值 String|int 
	 * @return AutoCorrectEntry 
	 */
	public AutoCorrectEntry item(Object index) {
		if(index == null) {
			return null;
		}
		if(index instanceof Integer) {
			int position = (Integer)index;
			ArrayList names = this.getAllAutoCorrectEntry();
			// Positions are 1-based. Out-of-range values, including 0 and negatives, return null
			// instead of throwing.
			if(position <= 0 || position > names.size()) {
				return null;
			}
			this.setAutoCorrectEntryItemName((String)names.get(position - 1));
			// The replacement text is fetched from the store by the name found at that position.
			this.setAutoCorrectEntryItemValue(mAutoCorrectEntries.getValue((String)names.get(position - 1)));
		}
		else if(index instanceof String) {
			String name = (String)index;
			// The name must match exactly, using String.equals.
			if(this.getAllAutoCorrectEntry().contains(name)) {
				this.setAutoCorrectEntryItemName(name);
				this.setAutoCorrectEntryItemValue(mAutoCorrectEntries.getValue(name));
			}
			else {
				return null;
			}
		}
		else {
			return null;
		}
		return new AutoCorrectEntry(((Application)this.getApplication()), this.getApplication(), this, mAutoCorrectEntries);
	}
	
	/**
	 * 保存当前 AutoCorrectEntry 对象的名称 
	 * @param value String 类型
	 */
	private void setAutoCorrectEntryItemName(String value) {
		this.autoCorrectEntriesItemName = value;
	}
	
	/**
	 * 返回当前 AutoCorrectEntry 对象的名称 
	 * @return String 类型 
	 */
	public String getAutoCorrectEntryItemName() {
		return this.autoCorrectEntriesItemName;
	}
	
	/**
	 * 保存当前 AutoCorrectEntry 对象 用来替换的文本
	 * @param value String 类型
	 */
	private void setAutoCorrectEntryItemValue(String value) {
		this.autoCorrectEntriesItemValue = value;
	}
	
	/**
	 * 返回当前 AutoCorrectEntry 对象 用来替换的文本
	 * @return String 类型 
	 */
	public String getAutoCorrectEntryItemValue() {
		return this.autoCorrectEntriesItemValue;
	}
	
	/**
	 * 返回当前自动更正列表的包含的所有项目
	 */
	public ArrayList getAllAutoCorrectEntry() {
		ArrayList names = new ArrayList();
    	// Each row is a Vector whose element 0 is the entry name. Rows with a null name are
    	// skipped, so getCount excludes them.
    	Vector words = CollatorFactory.getAutoCorrectList(((Application)this.getApplication()).getMainControl());
    	int size = words.size();
    	for (int index = 0; index < size; index++) {
    		Vector row= (Vector)words.get(index);
    		Object name = row.get(0);
    		if(name != null) {
    			names.add((String)name);
    		}
    	}
    	return names;
	}
	
}
