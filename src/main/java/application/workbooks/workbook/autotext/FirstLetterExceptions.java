/*
 * Exposes list 0 of an ExceptionStore by passing index 0 on every add, delete, count and item
 * lookup. remove is an alias for delete.
 */
package application.workbooks.workbook.autotext;

import core.model.autotext.ExceptionStore;

public class FirstLetterExceptions {
	
	private ExceptionStore flExceptions;

	public FirstLetterExceptions(ExceptionStore flExceptions) {
		super();
		this.flExceptions = flExceptions;
	}
	
	public void add(String text){
		flExceptions.add(0, text);
	}
	
	public void delete(String text){
		flExceptions.delete(0, text);
	}
	
	public void remove(String text){
		delete(text);
	}
	
	public int getCount(){
		return flExceptions.getCount(0);
	}
	
	/**
	 * The index goes to the store unchanged, with no range check here.
	 */
	public String getItem(int index){
		return flExceptions.getItem(0, index);
	}
	
}
