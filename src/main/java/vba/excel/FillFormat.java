/*
 * Exposes a shape's fill settings to scripting code through the ShapeHandle given at construction.
 * Only the visibility pair reaches the shape. Each call reads the FormatSettings stored at
 * attribute index 0. setVisible changes that object's expanded flag and writes the same object
 * back through apply. Visibility travels as -1 for true and 0 for false.
 */
package vba.excel;

import app.drop.ShapeHandle;
import app.print.dialog.FormatSettings;

import vba.office.OfficeBaseImpl;
import vba.word.ColorFormat;

public class FillFormat extends OfficeBaseImpl {
	private ShapeHandle shape;
	public FillFormat(Application app, Object parent, ShapeHandle shape) {
		super(app, parent);
		this.shape = shape;
	}

	public ColorFormat getBackColor() {
		return null;
	}

	public void setBackColr(ColorFormat backColor) {
		
	}

	/**
	 * Forwards to setBackColr, so both spellings behave the same way.
	 */
	public void setBackColor(ColorFormat backColor) {
		setBackColr(backColor);
	}

	public ColorFormat getForeColor() {
		return null;
	}

	public void setForeColor(ColorFormat foreColor) {
		
	}

	public int getGradientColorType() {
		return 0;
	}

	public float getGradientDegree() {
		return 0;
	}

	public int getGradientStyle() {
		return 0;
	}

	public int getGradientVariant() {
		return 1;
	}

	public void oneColorGradient(int style, int variant, float degree) {
		
	}

	public int getPattern() {
		return 1;
	}

	public void patterned(int pattern) {
		
	}

	public void presetGradient(int style, int variant, int presetGradientType) {
		
	}

	public int getPresetGradientType() {
		return 0;
	}

	public int getPresetTexture() {
		return 0;
	}

	public void presetTextured(int presetTexture) {
		
	}

	public void solid() {
		
	}

	public String getTextureName() {
		return "";
	}

	public int getTextureType() {
		return 0;
	}

	public float getTransparency() {
		return 0;
	}

	public void setTransparency(float transparency) {
		
	}

	public void twoColorGradient(int style, int variant) {
		
	}

	public int getType() {
		return 0;
	}

	public void userPicture(String pictureFile) {
		
	}

	public void userTextured(String textureFile) {
		
	}

	public int getVisible() {
		// The settings are fetched from the handle on every call. An expanded setting reports -1,
		// and anything else reports 0.
		FormatSettings fd = shape.getAttribute(0);
		return fd.isExpanded() ?-1 : 0;
	}

	public void setVisible(int visible) {
		FormatSettings fd = shape.getAttribute(0);
		// Only -1 turns the flag on; 0, 1 or any other value turns it off. apply then stores the
		// changed object back at the same attribute index 0 it was read from.
		fd.setExpanded(visible == -1);
		apply(fd);
	}

	private void apply(FormatSettings fd) {
		shape.setAttribute(fd, 0);
	}
}
