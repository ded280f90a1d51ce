package vba.word;

import core.model.autotext.ExceptionStore;

import java.util.ArrayList;

import vba.office.OfficeBaseImpl;

/**
 * 首字母双大写例外项对象
 * 
 */
public class TwoInitialCapsException extends OfficeBaseImpl{
	
	/**属性*/
	private ExceptionStore mExceptions;
	
	private TwoInitialCapsExceptions twoInitialCapsExceptions;

	public TwoInitialCapsException(Application application, Object parent,
			TwoInitialCapsExceptions twoInitialCapsExceptions,
			ExceptionStore mExceptions) {
		super(application, parent);
		this.twoInitialCapsExceptions = twoInitialCapsExceptions;
		this.mExceptions = mExceptions;
	}
	
	/**
	 * 返回此例外的索引
	 */
	public int getIndex() {
		// The index is 1-based. A name not found in the list gives 0.
		int index = 0;
		
		ArrayList allEx = this.twoInitialCapsExceptions.getAllTwoInitialCapsExceptions();
		for(int i=0;i<allEx.size();i++) {
			if(this.getName().equals(allEx.get(i))) {
				index = i+1;
				break;
			}
		}
		
		return index;
	}
	
	/**
	 * 返回例外名称
	 */
	public String getName() {
		// The name is not held here. It is the collection's current name, which each later add or
		// item call replaces, so this object then reports the newer name.
		return this.twoInitialCapsExceptions.getTwoInitialCapsExceptionName();
	}
	
	/**
	 * 删除
	 */
	public void delete() {
		// Removal is by name from exception list 1, the same list the collection reads.
		this.mExceptions.delete(1, this.getName());
	}
	
}
