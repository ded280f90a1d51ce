package vba.word;

import java.util.ArrayList;

import core.model.autotext.AutoTextStore;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;

/**
 * 自动图文集 集合 
 * 代表所有自动图文集条目的列表，即 AutoTextEntries 对象 
 */
public class AutoTextEntries extends OfficeBaseImpl {

	private AutoTextStore mAutoTextEntries;
	
	private ArrayList autoTextEntryItems;
	
	private String autoTextEntryName;
	
	private String autoTextEntryValue;

	public AutoTextEntries(Application app, Object parent, AutoTextStore a) {
		super(app, parent);
		mAutoTextEntries = a;
	}
	
	/**
	 * 给自动图文集集合添加条目 
	 * @param name String 类型 
	 * @param range Range 类型
	 */
	public AutoTextEntry Add(String name, Range range) {
		// The entry's text is the range's text, and it becomes the current value read by the
		// returned entry.
		mAutoTextEntries.addEntry(range.getText());
		this.setAutoTextEntryValue(range.getText());
		return new AutoTextEntry(((Application)this.getApplication()), this.getParent(), this, mAutoTextEntries);
	}
	
	/**
	 * 向文摘管理器添加自动文字，以方便所有文档使用 
	 * @param range Range
	 */
	public AutoTextEntry AppendToSpike(Range range) {
		return null;
	}
	
	/**
	 * 返回 AutoTextEntries 集合中 AutoTextEntry 条目的数量 
	 * @return int 类型 
	 */
	public int getCount() {
		return mAutoTextEntries.getCount();
	}
	
	/**
	 * 返回 AutoTextEntries 集合中的一个 AutoTextEntry 对象 
	 * @param index Object 类型 索引值
	 * @return AutoTextEntry 
	 */
	public AutoTextEntry item(Object index) {
		if(index == null) {
			return null;
		}
		// Rebuilt on each lookup, so indexes follow the helper's current order.
		autoTextEntryItems = this.getAllAutoTextEntry();
		// Only 1-based Integers are accepted and out-of-range values throw. Any other index type
		// gives null.
		if(index instanceof Integer) {
			int ii = (Integer)index;
			if(ii < 1 || ii > autoTextEntryItems.size()) {
				throw new MacroRunException(/*参数越界*/"\u53c2\u6570\u8d8a\u754c: " + ii);
			}
			this.setAutoTextEntryValue(mAutoTextEntries.getName(ii - 1));
		}
		else
			return null;
		return new AutoTextEntry(((Application)this.getApplication()), this.getParent(), this, mAutoTextEntries);
	}
	
	/**
	 * 暂存当前 AutoTextEntry 对象的文本 
	 * @param value String 类型 文本内容
	 */
	public void setAutoTextEntryValue(String value) {
		this.autoTextEntryValue = value;
	}
	
	/**
	 * 返回当前 AutoTextEntry 对象的文本 
	 * @return String 类型 文本内容
	 */
	public String getAutoTextEntryValue() {
		return this.autoTextEntryValue;
	}
	
	/**
	 * 返回当前应用程序的所有自动文本项 
	 * @return ArrayList 
	 */
	public ArrayList getAllAutoTextEntry() {
		// Copies each entry's text by its 0-based helper index.
		ArrayList atList = new ArrayList();
		int size = this.getCount();
		for(int i = 0; i < size; i++) {
			atList.add(mAutoTextEntries.getName(i));
		}
		return atList;
	}
}
