/*
 * Text-input form field that maps the underlying field type to a type code and delegates validity
 * and width to the wrapped FormFieldData. The default text is held only in this wrapper.
 */
package vba.word;

import app.doc.model.FormFieldData;

public class TextInput extends FormField{

	private String defaultInput;
	
	public TextInput(Application application, Object parent,
			FormFieldData formField) {
		super(application, parent, formField);
	}

	/**
	 * 设置默认文本
	 */	
	public void setDefault(String defaultInput) {
		this.defaultInput = defaultInput;
	}	
	
	/**
	 * 返回默认文本
	 */
	public String getDefault() {
		return defaultInput;
	}	
	
	/**
	 * 返回文本的格式
	 */
	public String getFormat() {
		return null;
	}
	
	/**
	 * 获取文本类型
	 */
	@Override
	public int getType() {
		int type = -1;
		// Field type 131 maps to 70, 132 to 71 and 133 to 83; any other field type leaves -1.
		switch(mFormField.getFieldType()) {
	    case 131: type = 70;break;
	    case 132: type = 71;break;
	    case 133: type = 83;break;
		}
		return type;
	}
	
	/**
	 * 返回输入是否有效
	 */
	public boolean isValid() {
		return mFormField.isValid();
	}
	
	/**
	 * 编辑文本输入的类型，未实现
	 */
	public void EditType(int type, String errorStr, String bookmark,
			boolean canUseComma) {
		
	}
	
	
	/**
	 * 设置输入框的宽度
	 */
	public void setWidth(int width) {
		// Width is read and written directly on the wrapped form field data.
		mFormField.setWidth(width);
	}
	
	/**
	 * 获得输入框的宽度
	 */
	public int getWidth() {
		return mFormField.getWidth();
	}
	
	
	/**
	 * 取消窗体域被选定后默认显示的文本
	 */
	public void clear() {
	}
}
