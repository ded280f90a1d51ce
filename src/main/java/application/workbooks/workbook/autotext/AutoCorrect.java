/*
 * Lets macros read and change one AutoCorrectOptions object. Each boolean setter and getter
 * forwards straight to the matching flag on that object. The four get methods build a new wrapper
 * on every call around the store the options object returns. The three exception wrappers are all
 * built from getExceptionStore and differ only in the list index they pass: 0, 1 or 2.
 */
package application.workbooks.workbook.autotext;

import core.model.autotext.AutoCorrectEntryStore;
import core.model.autotext.AutoCorrectOptions;
import core.model.autotext.ExceptionStore;

public class AutoCorrect {
	
	/**
	 * Every method reads or writes through this object, so a null passed to the constructor makes
	 * each call throw NullPointerException.
	 */
	private AutoCorrectOptions autoCorrect;

	public AutoCorrect(AutoCorrectOptions autoCorrect) {
		super();
		this.autoCorrect = autoCorrect;
	}
	
	public void setCorrectInitialCapsEnable (boolean enable){
		autoCorrect.setCorrectInitialCaps(enable);
	}
	
	public boolean isCorrectInitialCapsEnable (){
		return autoCorrect.isCorrectInitialCaps();
	}
	
	public void setCorrectSentenceCapsEnable (boolean enable){
		autoCorrect.setCorrectSentenceCaps(enable);
	}
	
	public boolean isCorrectSentenceCapsEnable (){
		return autoCorrect.isCorrectSentenceCaps();
	}
	
	public void setCorrectDaysEnable (boolean enable){
		autoCorrect.setCorrectDays(enable);
	}
	
	public boolean isCorrectDaysEnable (){
		return autoCorrect.isCorrectDays();
	}
	
	public void setCorrectCapsLockEnable (boolean enable){
		autoCorrect.setCorrectCapsLock(enable);
	}
	
	public boolean isCorrectCapsLockEnable (){
		return autoCorrect.isCorrectCapsLock();
	}
	
	public void setReplaceTextEnable (boolean enable){
		autoCorrect.setReplaceText(enable);
	}
	
	public boolean isReplaceTextEnable (){
		return autoCorrect.isReplaceText();
	}
	
	/**
	 * The wrapper holds nothing but the store reference, so entries added through one returned
	 * wrapper are reached through the store, not through the wrapper.
	 */
	public AutoCorrectEntries getEntries(){
		AutoCorrectEntryStore entryStore = autoCorrect.getEntryStore();
		return new AutoCorrectEntries(entryStore);
	}
	
	public FirstLetterExceptions getFirstLetterExceptions(){
		ExceptionStore store = autoCorrect.getExceptionStore();
		return new FirstLetterExceptions(store);
	}
	
	/**
	 * Uses list index 1 of the exception store, where FirstLetterExceptions uses 0 and
	 * OtherCorrectionsExceptions uses 2.
	 */
	public TwoInitialCapsExceptions getTwoInitialCapsExceptions(){
		ExceptionStore store = autoCorrect.getExceptionStore();
		return new TwoInitialCapsExceptions(store);
	}
	
	public OtherCorrectionsExceptions getOtherCorrectionsExceptions(){
		ExceptionStore store = autoCorrect.getExceptionStore();
		return new OtherCorrectionsExceptions(store);
	}
}
