/*
 * Checks arguments and forwards entry operations to an AutoCorrectEntryStore, returning
 * AutoCorrectEntry objects built from a name and its replacement text.
 */
package application.workbooks.workbook.autotext;

import vba.office.MacroRunException;

import core.model.autotext.AutoCorrectEntryStore;

public class AutoCorrectEntries {
	
	private AutoCorrectEntryStore entries;

	public AutoCorrectEntries(AutoCorrectEntryStore entries) {
		super();
		this.entries = entries;
	}
	
	public AutoCorrectEntry addEntry (String name, String value){
		
		// Runs before the emptiness check, so a name such as " teh" gets the whitespace message
		// rather than the empty-parameter one.
		if(name != null && !name.equals(name.trim())){
			throw new MacroRunException("首尾存在空格");
		}
		
		if (name == null || name.trim().equals("")
				|| value == null || value.equals("")) {
			throw new MacroRunException("参数不能为空: ");
		}
		
		entries.addEntry(name, value);
		return new AutoCorrectEntry(name, value);
	}
	
	/**
	 * Has no checks: the entry is built from whatever the store returns, even for an unknown name.
	 */
	public AutoCorrectEntry getEntry(String name){
		String value = entries.getValue(name);
		return new AutoCorrectEntry(name, value);
	}
	
	public int getCount(){
		return entries.getCount();
	}
	
	public void deleteEntry(String name){
		entries.deleteEntry(name);
	}
}
