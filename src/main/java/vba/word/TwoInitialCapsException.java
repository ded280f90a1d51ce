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

	private String name;

	public TwoInitialCapsException(Application application, Object parent,
			TwoInitialCapsExceptions twoInitialCapsExceptions,
			ExceptionStore mExceptions) {
		super(application, parent);
		this.twoInitialCapsExceptions = twoInitialCapsExceptions;
		this.mExceptions = mExceptions;
		this.name = twoInitialCapsExceptions.getTwoInitialCapsExceptionName();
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
		// The name is taken from the collection when this object is created, so later add or
		// item calls on the collection do not change it.
		return this.name;
	}
	
	/**
	 * 删除
	 */
	public void delete() {
		// Removal is by name from exception list 1, the same list the collection reads.
		this.mExceptions.delete(1, this.getName());
	}
	
}
