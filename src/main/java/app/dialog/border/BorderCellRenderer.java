/*
 * Renders each row of a border line-style list with one shared label. The label's LineIcon is set
 * to the row's line style, and selected or focused rows get a selection border.
 */
package app.dialog.border;

import app.format.border.BorderItem;

import emo.ebeans.ELabel;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;

/**
 * 边框线型列表的绘制者
 */
public class BorderCellRenderer extends ELabel implements ListCellRenderer {
	private Border selectedBorder = BorderFactoryUtil.createSelectionBorder(1, 0);
	private Border normalBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
	/**
	 * One icon is reused for every row; only its line style changes between rows.
	 */
	private LineIcon preview;

	/**
	 * 构造新的列表单元绘制者。
	 */
	public BorderCellRenderer() {
		this.preview = new LineIcon();
	}

	/**
	 * The icon is made 26 pixels narrower than width.
	 */
	public BorderCellRenderer(int width) {
		this.preview = new LineIcon(width);
	}

	/**
	 * 返回用于绘制单元格的组件。
	 * 
	 * @param list		列表
	 * @param value		要显示的对象，为 BorderItem 时按其线型设置图标
	 * @param index		单元格索引
	 * @param isSelected	是否已选中此单元格
	 * @param hasFocus	单元格是否具有焦点
	 * @return 用于绘制单元格的组件，即自身
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean hasFocus) {
		// A value that is not a BorderItem leaves the icon with whatever style the previous row
		// set.
		if (value != null && (value instanceof BorderItem)) {
			BorderItem it = (BorderItem) value;
			if (it != null) {
				preview.setLineStyle(it.getLineStyle());
			}
		}
		setIcon(preview);
		// Focus and selection both get the selection border; other rows get an empty 1-pixel
		// border.
		if (hasFocus) {
			setBorder(selectedBorder);
		} else if (isSelected) {
			setBorder(selectedBorder);
		} else {
			setBorder(normalBorder);
		}

		return this;
	}
}
