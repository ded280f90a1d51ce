package vba.word;

import kernel.document.caption.CaptionsHelper;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;

/**
 * 自动题注 集合 
 * 表示集合中 AutoCaption 对象的列表 
 */
public class AutoCaptions extends OfficeBaseImpl {

	private CaptionsHelper mCaptions;
	
	private Object autoCaptionItemValue;

	public AutoCaptions(Application app, Object parent, CaptionsHelper captions) {
		super(app, parent);
		mCaptions = captions;
	}
	
	/**
	 * 停止所有自动插入题注的行为 
	 */
	public void cancelAutoInsert() {
		mCaptions.cancelAutoInsert();
	}
	
	/**
	 * 返回 AutoCaptions 集合中的 AutoCaption 对象数量 
	 * @return int 类型
	 */
	public int getCount() {
		return mCaptions.getItemNames().length;
	}
	
	/**
	 * 按照索引值或名称返回 AutoCaption 对象 
	 * @param index Object 类型 值 int|String 
	 * @return AutoCaption 
	 */
	public AutoCaption item(Object index) {
		if(index == null) {
			return null;
		}
		// Integers are 1-based and must lie in 1..getCount(). Anything outside that range throws
		// instead of returning null.
		if(index instanceof Integer) {
			int position = (Integer)index;
			if(position >= 1 && position <= this.getCount()) {
				this.setAutoCaptionItemValue(position);
			}
			else {
				throw new MacroRunException(position + /*参数越界*/"\u53c2\u6570\u8d8a\u754c: ");
			}
		}
		else if(index instanceof String) {
			String name = (String)index;
			String[] names = mCaptions.getItemNames();
			if(names.length == 0) {
				return null;
			}
			// If the last name is reached with no match, name becomes null and the lookup returns
			// null.
			for(int i = 0; i < names.length; i++) {
				if(names[i].equals(name)) {
					this.setAutoCaptionItemValue(name);
					break;
				}
				if(i == names.length - 1) {
					name = null;
				}
			}
			if(name == null) {
				return null;
			}
		}
		else {
			return null;
		}
		return new AutoCaption(((Application)this.getApplication()), this.getParent(), this, mCaptions.getCaptionHelper());
	}
	
	/**
	 * 用来保存此 AutoCaption 对象的名称或索引 
	 * @param value Object 类型
	 */
	private void setAutoCaptionItemValue(Object value) {
		this.autoCaptionItemValue = value;
	}
	
	/**
	 * 返回此 AutoCaption 对象的名称或索引 
	 * @return Object 类型
	 */
	public Object getAutoCaptionItemValue() {
		return this.autoCaptionItemValue;
	}
	
}
