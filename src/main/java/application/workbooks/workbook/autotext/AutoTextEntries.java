/*
 * Forwards auto text operations to an AutoTextStore and returns AutoTextEntry handles that keep
 * the store and the entry name.
 */
package application.workbooks.workbook.autotext;

import vba.office.MacroRunException;

import core.model.autotext.AutoTextStore;

public class AutoTextEntries {
	
	private AutoTextStore entries;

	public AutoTextEntries(AutoTextStore entries) {
		super();
		this.entries = entries;
	}
	
	public AutoTextEntry addAutoTextEntry (String name){
		if (name == null || name.trim().equals("")) {
			throw new MacroRunException("参数不能为空: ");
		}
		entries.addEntry(name);
		return new AutoTextEntry(entries, name);
	}
	
	public int getCount(){
		return entries.getCount();
	}
	
	public AutoTextEntry getItem(int index){
		int count = getCount();
		// Clamps instead of throwing. With 3 entries, index 7 becomes 2 and -4 becomes 0. With no
		// entries, count - 1 is -1, which the next line raises to 0, so the store is still asked
		// for name 0.
		int id = index >= count ? count - 1 : index;
		id = id < 0 ? 0 : id;
		String name = entries.getName(id);
		return new AutoTextEntry(entries, name);
	}
	
	public void setShowAutoTextTip(boolean show) {
		entries.setShowTip(show);
	}

	public boolean getShowAutoTextTip() {
		return entries.isShowTip();
	}
		
}
