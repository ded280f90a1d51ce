/*
 * Exposes list 1 of an ExceptionStore by passing index 1 on every add, delete, count and item
 * lookup. remove is an alias for delete.
 */
package application.workbooks.workbook.autotext;

import core.model.autotext.ExceptionStore;

public class TwoInitialCapsExceptions {
	
	private ExceptionStore flExceptions;

	public TwoInitialCapsExceptions(ExceptionStore flExceptions) {
		super();
		this.flExceptions = flExceptions;
	}
	
	public void add(String text){
		flExceptions.add(1, text);
	}
	
	public void delete(String text){
		flExceptions.delete(1, text);
	}
	
	public void remove(String text){
		delete(text);
	}
	
	public int getCount(){
		return flExceptions.getCount(1);
	}
	
	/**
	 * The index goes to the store unchanged, with no range check here.
	 */
	public String getItem(int index){
		return flExceptions.getItem(1, index);
	}
}
