/*
 * Handle to one auto text entry, identified by the name held in value. delete removes that name
 * from the shared store, and insert passes the name to TextRange.insertAutoTextBefore.
 */
package application.workbooks.workbook.autotext;

import application.workbooks.workbook.documents.document.TextRange;

import core.model.autotext.AutoTextStore;

public class AutoTextEntry {
	
	private AutoTextStore autoTextentries;
	private String value;
	
	public AutoTextEntry(AutoTextStore autoTextentries, String value) {
		super();
		this.autoTextentries = autoTextentries;
		this.value = value;
	}
	
	/**
	 * The handle stays usable afterwards, and getValue still returns the deleted name.
	 */
	public void delete(){
		autoTextentries.deleteEntry(value);
	}
	
	public void insert(TextRange range){
		range.insertAutoTextBefore(value);
		
	}
	
	public String getValue(){
		return this.value;
	}

}
