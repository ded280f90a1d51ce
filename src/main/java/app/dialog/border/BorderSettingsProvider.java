package app.dialog.border;

import app.format.border.BorderOptions;
import app.format.border.BorderSetting;

/**
 * 边框控件集支持接口
 *
 */
public interface  BorderSettingsProvider{
	/**
	 * 获取边框设置
	 */
	public BorderSetting getBorderSetting();
	
	/**
	 * 设置边框设置
	 */
	public void setBorderSetting(BorderSetting border);
	
	/**
	 * 获取边框属性值 
	 */
	public BorderOptions getBorderOptions();

	/**
	 * 设置边框属性值
	 */
	public void setBorderOptions(BorderOptions options);

}
