/*
 * Menu event whose source can be an Integer menu ID, an EMenuItem or a MenuItemData. The getters
 * work out the menu ID, order, plugin ID and text from whichever source is present. When the
 * source holds no menu data, they fall back to -1, 0, null or "". A listener can set the cancel
 * flag, and the code that raised the event reads it back afterwards.
 */
package vba.office.event;

import emo.ebeans.EMenuItem;
import emo.ebeans.data.MenuItemData;

import java.util.EventObject;

public class CustomBarEvent extends EventObject {

	private int actionID;
	
	private boolean cancel;
	
	public CustomBarEvent(Object source, int actionID) {
		super(source);
		this.actionID = actionID;
	}

	public int getMenuID() {
		if (source instanceof Integer) {
			// The source is an Integer, so it is unboxed and returned as the menu ID.
			return (int) source;
		}
		MenuItemData mid = getMenuData();
		return mid != null ? mid.getID() : -1;
	}
	
	public int getActionID() {
		return actionID;
	}
	
	public int getMenuOrder() {
		if (source instanceof EMenuItem) {
			return ((EMenuItem) source).order;
		}
		MenuItemData mid = getMenuData();
		return mid != null ? mid.menuOrder : 0;
	}
	
	public String getPluginID() {
		MenuItemData mid = getMenuData();
		int index = mid != null ? mid.getPluginIndex() : 0;
		// A positive index is only possible when mid is non-null, so the dereference here cannot
		// see a null mid.
		return index > 0 ? (String) mid.resource.getInfo(3, null, index) : null;
	}
	
	private MenuItemData getMenuData() {
		if (source instanceof MenuItemData) {
			return (MenuItemData) source;
		}
		if (source instanceof EMenuItem) {
			// An EMenuItem source supplies its data through its menuData field, which may itself
			// be null.
			return ((EMenuItem) source).menuData;
		}
		return null;
	}
	
	public String getText() {
		if (source instanceof EMenuItem) {
			return ((EMenuItem) source).getText();
		}
		return "";
	}
	
	/**
	 * 设置是否终止执行缺省行为
	 */
	public void setCancel(boolean cancel) {
		this.cancel = cancel;
	}
	
	/**
	 * 是否终止执行缺省行为，该属性的设置由setCancel()方法提供
	 */
	public boolean isCancel() {
		return cancel;
	}
	
}
