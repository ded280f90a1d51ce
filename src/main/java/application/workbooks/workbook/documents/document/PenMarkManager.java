/*
 * Passes pen-annotation commands and settings from macro code to a PenMarkCore, range-checking
 * numeric arguments first and rejecting bad ones with MacroRunException. Pen type and visibility
 * are stored inverted in the core, so each getter reverses the mapping its setter applied.
 */
package application.workbooks.workbook.documents.document;

import vba.office.MacroRunException;

import app.model.pen.PenMarkCore;

import java.awt.Color;

public class PenMarkManager {
	private PenMarkCore mPanMark;
	public PenMarkManager(PenMarkCore pm) {
		this.mPanMark=pm;
	}
	public void beginMark() {
		mPanMark.startMark();
	}
	/* 
	 * 停止添加批注
	 */
	public void stopMark() {
		mPanMark.stopMark();
	}		
	/*
	 * 设置笔类型
	 */
	public void setPenType(int type) {
		// Public type 0 is stored as core value 1 and type 1 as 0.
		if (type > 1 || type < 0) {
			throw new MacroRunException("参数越界: " + type);
		}
		int penTypeValue = 0;
		if (type == 0) {
			penTypeValue = 1;
		}
		mPanMark.setPenTypeValue(penTypeValue);

	}
	/**
	 * Reverses setPenType: a stored 0 reads as 1 and any other stored value reads as 0.
	 */
	public int getPenType() {
		int type = 0;
		if (mPanMark.getPenTypeValue() == 0) {
			type = 1;
		}
		return type;
	}
		
	/*
	 * 是否是橡皮模式
	 */
	public void setRubberMode(boolean mode) {
		mPanMark.setRubberMode(mode);
	}
	public boolean isRubberMode() {
		return mPanMark.isRubberMode();
	}	
	/*
	 * 设置线宽
	 * @param width
	 * 线宽，0~8
	 */
	public void setLineWidth(int width) {
		// Valid widths are 0 to 8 inclusive.
		if (width > 8 || width < 0) {
			throw new MacroRunException("参数越界: " + width);
		}
		mPanMark.setLineWidth(width);
	}
	public int getLineWidth() {
		return mPanMark.getLineWidth();
	}
	
	/*
	 * 设置线颜色
	 * @param r
	 * @param g
	 * @param b
	 */
	public void setLineColor(int r, int g, int b) {
		// Each channel must be 0 to 255 and is checked in r, g, b order, so the first bad channel
		// is the one reported.
		if (r > 255 || r < 0) {
			throw new MacroRunException("参数越界: " + r);
		}
		if (g > 255 || g < 0) {
			throw new MacroRunException("参数越界: " + g);
		}
		if (b > 255 || b < 0) {
			throw new MacroRunException("参数越界: " + b);
		}
		mPanMark.setLineColor(r,g,b);
	}
	public void setLineColor(Color color) {
		if (color == null) {
			throw new MacroRunException("参数不能为空: " + " color");
		}
		mPanMark.setLineColor(color);
	}
	public Color getLineColor() {
		return mPanMark.getLineColor();
	}	
	/**
	 * Visibility is kept as the core's hidden flag, negated.
	 */
	public void setVisible(boolean visible) {
		mPanMark.setHidden(!visible);
	}
	/**
	 * Alias of setVisible under a variant spelling; isVisiable does the same for isVisible.
	 */
	public void setVisiable(boolean visible) {
		setVisible(visible);
	}
	public boolean isVisible() {
		return !mPanMark.isHidden();
	}
	public boolean isVisiable() {
		return isVisible();
	}	
	public void select(boolean isSelected) {
		mPanMark.setSelected(isSelected);
	}	
	public boolean isSelected() {
		return mPanMark.isSelected();
	}
}
