/*
 * Exposes list 2 of an ExceptionStore by passing index 2 on every add, delete, count and item
 * lookup. remove is an alias for delete.
 */
package application.workbooks.workbook.autotext;

import core.model.autotext.ExceptionStore;

public class OtherCorrectionsExceptions {
	
	private ExceptionStore flExceptions;

	public OtherCorrectionsExceptions(ExceptionStore flExceptions) {
		super();
		this.flExceptions = flExceptions;
	}
	
	public void add(String text){
		flExceptions.add(2, text);
	}
	
	public void delete(String text){
		flExceptions.delete(2, text);
	}
	
	public void remove(String text){
		delete(text);
	}
	
	public int getCount(){
		return flExceptions.getCount(2);
	}
	
	/**
	 * The index goes to the store unchanged, with no range check here.
	 */
	public String getItem(int index){
		return flExceptions.getItem(2, index);
	}
	
}
