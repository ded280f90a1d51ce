/*
 * Collection over category 1 of an ExceptionStore, which add, count and lookup all pass as their
 * first argument. add and item first store the chosen name in twoInitialCapsExceptionName and then
 * create a TwoInitialCapsException, whose constructor reads that field, so the name must be set
 * before construction. Names are copied into a fresh list on each getAllTwoInitialCapsExceptions
 * call.
 */
package vba.word;

import core.model.autotext.ExceptionStore;

import java.util.ArrayList;

import vba.office.OfficeBaseImpl;

/**
 * 首字母双大写例外项集合对象
 * 
 */
public class TwoInitialCapsExceptions extends OfficeBaseImpl{
	
	/**属性*/
	private ExceptionStore mExceptions;
	
	/**
	 * Hand-off slot read by the TwoInitialCapsException constructor; it holds the name from the
	 * latest add or successful item call.
	 */
	private String twoInitialCapsExceptionName;
	
	public TwoInitialCapsExceptions(Application application, Object parent,ExceptionStore mExceptions) {
		super(application, parent);
		this.mExceptions = mExceptions;
	}
	
	/**
	 * 返回例外项的数量
	 */
	public int getCount() {
		return this.mExceptions.getCount(1);
	}
	
	/**
	 * 添加例外项
	 */
	public TwoInitialCapsException add(String indexName) {	
		this.mExceptions.add(1,indexName);
		this.setTwoInitialCapsExceptionName(indexName);
		return new TwoInitialCapsException((Application)this.getApplication(),this.getParent(),this,this.mExceptions);		
	}
	
	/**
	 * 按索引或名称返回例外项
	 */
	public TwoInitialCapsException item(Object index) {
		TwoInitialCapsException exception = null;
		
		if(null==index) {
			return null;
		}
		
		if(index instanceof Integer) {
			// Integer positions run from 1 to getCount(), so item(2) takes list element 1.
			// Out-of-range integers, and types other than Integer and String, fall through to
			// null.
			if((Integer)index>0 && (Integer)index<=this.getCount()) {
				ArrayList tempList = this.getAllTwoInitialCapsExceptions();
				this.setTwoInitialCapsExceptionName((String)tempList.get((Integer)index - 1));
				return new TwoInitialCapsException((Application)this.getApplication(),this.getParent(),this,this.mExceptions);
			}
		}else if(index instanceof String){
			ArrayList allEx = this.getAllTwoInitialCapsExceptions();
			for(int i=0;i<allEx.size();i++) {
				String logging = (String)allEx.get(i);
				// String lookup matches the exact stored name with equals.
				if(logging.equals((String)index)){
					this.setTwoInitialCapsExceptionName(logging);
					return new TwoInitialCapsException((Application)this.getApplication(),this.getParent(),this,this.mExceptions);
				}
			}
		}
		
		return exception;
	}
	
	private void setTwoInitialCapsExceptionName(String twoInitialCapsExceptionName) {
		this.twoInitialCapsExceptionName = twoInitialCapsExceptionName;
	}
	
	public String getTwoInitialCapsExceptionName() {
		return this.twoInitialCapsExceptionName;
	}
	
	/**
	 * 获取所有例外名称
	 */
	public ArrayList getAllTwoInitialCapsExceptions() {
		ArrayList allEx = new ArrayList();
		// getCount() is called again on each loop pass, and each name is read from the store by
		// its 0-based position.
		for(int i=0;i<this.getCount();i++) {
			allEx.add(this.mExceptions.getItem(1, i));
		}
		return allEx;
	}
	
}
