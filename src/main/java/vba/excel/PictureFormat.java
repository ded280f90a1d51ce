/*
 * Wraps a PictureFormatHandle for scripting code, translating between script-side codes and the
 * handle's own values. Color types 1 to 4 correspond to handle color modes 0 to 3. Colors are
 * converted between VB and Java integer forms by Utilities. Booleans travel as -1 for true and 0
 * for false.
 */
package vba.excel;

import app.model.shape.PictureFormatHandle;

import java.awt.Color;

import vba.office.OfficeBaseImpl;
import vba.office.Utilities;

public class PictureFormat extends OfficeBaseImpl {
	private PictureFormatHandle mPicFormat;
	public PictureFormat(Application app, Object parent, PictureFormatHandle picFormat) {
		super(app, parent);
		mPicFormat = picFormat;
	}

	public float getBrightness() {
		return 0;
	}

	public void setBrightness(float brightness) {
		
	}

	public int getColorType() {
		// A mode outside 0 to 3 falls through the switch and reports 1, the same as mode 0.
		int value = 1;
		switch(mPicFormat.getColorMode()) {
		case 0:
			value = 1;
			break;
		case 1:
			value = 2;
			break;
		case 2:
			value = 3;
			break;
		case 3:
			value = 4;
			break;
		}
		return value;
	}
	
	public void setColorType(int colorType) {
		// Inverse of getColorType. For example, colorType 3 sets mode 2, and any value outside 1
		// to 4 sets mode 0.
		int value = 0;
		switch(colorType) {
		case 1:
			value = 0;
			break;
		case 2:
			value = 1;
			break;
		case 3:
			value = 2;
			break;
		case 4:
			value = 3;
			break;
		}
		mPicFormat.setColorMode(value);
	}
	
	public float getContrast() {
		return 0;
	}

	public void setContrast(float contrast) {
		
	}

	public float getCropBottom() {
		return 0;
	}

	public void setCropBottom(float crop) {
		
	}

	public float getCropLeft() {
		return 0;
	}

	public void setCropLeft(float crop) {
		
	}

	public float getCropRight() {
		return 0;
	}

	public void setCropRight(float crop) {
		
	}

	public float getCropTop() {
		return 0;
	}

	public void setCropTop(float crop) {
		
	}

	public int getTransparencyColor() {
		return Utilities.translateToVBColor(mPicFormat.getTransparentColor().getRGB());
	}

	public void setTransparencyColor(int transparencyColor) {
		// The converted integer becomes an opaque java.awt.Color, because the int constructor
		// takes only the RGB bits.
		mPicFormat.setTransparentColor(new Color(Utilities.translateToJavaColor(transparencyColor)));
	}

	public int getTransparentBackground() {
		return mPicFormat.isTransparentBackground() ? -1 : 0;
	}

	public void setTransparentBackground(int transparentBackground) {
		mPicFormat.setTransparentBackground(transparentBackground == -1);
	}

	public void incrementBrightness(float increment) {
		
	}

	public void incrementContrast(float increment) {
		
	}

}
