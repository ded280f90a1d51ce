package vba.word;

import app.print.dialog.FormatSettings;
import app.drop.ShapeHandle;

import java.awt.Color;

import vba.office.OfficeBaseImpl;
import vba.office.Utilities;

/**
 * Colour of a shape fill, or a plain colour value when built without a shape.
 */
public class ColorFormat extends OfficeBaseImpl {
	private int colorType;  // 0前景色
	private int fillType; // 1形状
	private ShapeHandle macroShape;
	/**
	 * Starts as white and is returned when no shape colour has been read.
	 */
	private int rgb = Color.WHITE.getRGB();
	
	
	public ColorFormat(Application parent, Object macroParent,
			ShapeHandle shape, int fillType, int colorType) {
		super(parent, macroParent);
		this.macroShape = shape;
		this.fillType = fillType;
		this.colorType = colorType;
	}
	
	/**
	 * This constructor leaves fillType at 0 (a fill): getRGB gives the stored rgb, and setRGB also
	 * writes it to the shape's fill when a shape is given; rgbType is not kept.
	 */
	public ColorFormat(Application parent, Object macroParent, ShapeHandle shape, int rgb, int rgbType, int colorType) {
		super(parent, macroParent);
		this.macroShape = shape;
		this.colorType = colorType;
		this.rgb = rgb;
	}
	
	public void setBlack(int black) {
	}
	
	public int getBlack() {
		return 0;
	}
	
	public void setCyan(int cyan) {
	}
	
	public int getCyan() {
		return 0;
	}
	
	public void setInk(float value) {
	}
	
	public float getInk() {
		return 0;
	}
	
	public void setMagenta(int magenta) {
	}
	
	public int getMagenta() {
		return 0;
	}
	
	public void setName(String name) {
	}
	
	public String getName() {
		return "";
	}
	
	public void setOverPrint(boolean overPrint) {
	};
	
	public boolean isOverPrint() {
		return false;
	};
	
	/**
	 * For a shape fill (fillType 1) with colorType 0, the foreground colour is read from the shape
	 * and cached before conversion to the VB colour form.
	 */
	public int getRGB() {
		if(fillType == 1) {
			FormatSettings settings = macroShape.getAttribute(1);
			if(colorType == 0) {
				rgb = settings.foregroundColor.getRGB();
			}
		}
		return Utilities.translateToVBColor(rgb);
	}
	
	public int getJavaRGB() {
		return rgb;
	}
	
	/**
	 * Takes a VB colour and stores its Java form; with colorType 0 it is written back to the
	 * shape's fill (fillType 0) or line (fillType 1).
	 */
	public void setRGB(int newRgb) {
		newRgb = Utilities.translateToJavaColor(newRgb);
		rgb = newRgb;
		if(macroShape != null && fillType < 2) {
			FormatSettings settings = macroShape.getAttribute(fillType);
			settings.setExpanded(true);
			settings.setBold(true);
			settings.setStrikethrough(false);
			if(colorType == 0) {
				settings.setForegroundColor(new Color(rgb));
				macroShape.setAttribute(settings, fillType);
			}
		}
	};
	
	public void setCMYK(int cyan, int magenta, int yellow, int black) {
	};
	
	public float getTintAndShade() {
		return 0;
	};
	
	public void setTintAndShade(float ratio) {
	};
	
	public int getType() {
		return 0;
	};
	
	public void setYellow(int yellow) {
	};
	
	public int getYellow() {
		return 0;
	};
}
