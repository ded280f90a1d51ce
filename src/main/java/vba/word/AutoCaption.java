/*
 * Wraps a CaptionHelper for one auto-caption item. It keeps no index of its own and reads the
 * selection last stored by the parent AutoCaptions.item call. As a result, every AutoCaption from
 * the same collection follows the most recent selection. Indexes are 1-based here and 0-based in
 * the helper, which is why each helper call passes getIndex() - 1.
 */
package vba.word;

import kernel.document.caption.CaptionHelper;

import vba.office.OfficeBaseImpl;

/**
 * 自动题注 对象 
 */
public class AutoCaption extends OfficeBaseImpl {

	private CaptionHelper mCaption;
	
	private AutoCaptions autoCaptions;
	
	/**
	 * Only setAutoInsert on this object changes this flag. isAutoInsert asks the helper instead,
	 * so the two can differ.
	 */
	private boolean auto;
	
	private String captionLabel;
	

	public AutoCaption(Application app, Object parent, AutoCaptions autoCaptions, CaptionHelper captionHelper) {
		super(app, parent);
		mCaption = captionHelper;
		this.autoCaptions = autoCaptions;
	}
	
	/**
	 * 设置是否自动插入题注 
	 * @param value boolean
	 */
	public void setAutoInsert(boolean value) {
		if(value) {
			// Enabling auto-insert always installs the same label text that setCaptionLabel maps
			// from -2.
			mCaption.setAutoLabel(getIndex() - 1, /*表格*/"\u8868\u683c", false);
		}
		else {
			mCaption.clearAutoLabel(getIndex() - 1);
		}
		this.auto = value;
	}
	
	/**
	 * 返回是否自动插入题注 
	 * @return boolean 
	 */
	public boolean isAutoInsert() {
		// Auto-insert counts as on whenever the helper holds any label for this item.
		return mCaption.getAutoLabel(getIndex() - 1) != null;
	}
	
	/**
	 * 设置题注 Label 
	 * @param value Object 类型 值 int, String 
	 */
	public void setCaptionLabel(Object value) {
		// A null value leaves the label and the auto-insert state unchanged.
		if(value == null) {
			return;
		}
		String label = null;
		
		if(value instanceof Integer) {
			int k = (Integer)value;
			// Only -1, -2 and -3 map to labels. Any other integer, such as 5, returns with nothing
			// changed.
			switch (k) {
			case -2: // 表格
				label = /*表格*/"\u8868\u683c";
				break;
			case -1: // 插图
				label = "Figure";
				break;
			case -3: // 公式
				label = /*公式*/"\u516c\u5f0f";
				break;
			default:
				return;
			}
			// Turning auto-insert on first writes the default label, and the chosen label
			// overwrites it two lines below.
			if(auto == false) {
				this.setAutoInsert(true);
			}
			captionLabel = label;
			mCaption.setAutoLabel(this.getIndex() - 1, label, false);
		}
		else if(value instanceof String) {
			// The string must match an existing label name exactly. An unknown name is ignored
			// silently.
			String[] labelNames = mCaption.getLabelNames();
			for(int i = 0; i < labelNames.length; i++) {
				if(((String)value).equals(labelNames[i])) {
					if(auto == false) {
						this.setAutoInsert(true);
					}
					captionLabel = (String)value;
					mCaption.setAutoLabel(this.getIndex() - 1, (String)value, false);
					break;
				}
			}
		}
	}
	
	/**
	 * 返回题注 Label 
	 * @return Object 类型: String 
	 */
	public Object getCaptionLabel() {
	    if(this.isAutoInsert()) {
		    return mCaption.getAutoLabel(getIndex() - 1);
	    }
	    return null;
	}
	
	/**
	 * 返回当前 AutoCaption 所在的索引 
	 * @return int 类型 下标越界时，返回 0 
	 */
	public int getIndex() {
		// An Integer selection is returned as is; AutoCaptions.item already range-checked it. A
		// String is located in the item names and returned 1-based, so a match at position 0 gives
		// 1. No selection or no match gives 0.
		int index = 0;
		Object selection = autoCaptions.getAutoCaptionItemValue();
		if(selection instanceof Integer) {
			index = (Integer)selection;
			return index;
		}
		else if(selection instanceof String) {
			String[] itemNames = mCaption.getItemNames();
			for(int i = 0; i < itemNames.length; i++) {
				if(selection.equals(itemNames[i])) {
					return i + 1;
				}
			}
		}
		return 0;
	}
	
	/**
	 * 返回 AutoCaption 对象的名称 
	 * @return String 
	 */
	public String getName() {
		Object selection = autoCaptions.getAutoCaptionItemValue();
		if(selection instanceof Integer) {
			int index = (Integer)selection;
			// The stored position is 1-based, so position 2 reads itemNames[1].
			return mCaption.getItemNames()[index - 1];
		}
		else if(selection instanceof String) {
			return (String)selection;
		}
		else
		    return null;
	}
	
}
