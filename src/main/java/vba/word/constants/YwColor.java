package vba.word.constants;

import java.awt.Color;

import vba.office.Utilities;

/**
 * Colour constants in the macro colour model (BGR: blue in the high byte, red in the low byte),
 * and the mapping between a colour index and a Java colour.
 */
public class YwColor {

	public static final int ywColorBlack = 0x000000;
	public static final int ywColorBlue = 0xFF0000;
	public static final int ywColorTurquoise = 0xFFFF00;
	public static final int ywColorBrightGreen = 0x00FF00;
	public static final int ywColorPink = 0xFF00FF;
	public static final int ywColorRed = 0x0000FF;
	public static final int ywColorYellow = 0x00FFFF;
	public static final int ywColorWhite = 0xFFFFFF;
	public static final int ywColorDarkBlue = 0x800000;
	public static final int ywColorTeal = 0x808000;
	public static final int ywColorGreen = 0x008000;
	public static final int ywColorViolet = 0x800080;
	public static final int ywColorDarkRed = 0x000080;
	public static final int ywColorDarkYellow = 0x008080;
	public static final int ywColorGray50 = 0x808080;
	public static final int ywColorGray25 = 0xC0C0C0;

	/**
	 * The colour of a colour index (1 black ... 16 gray 25%).
	 */
	public static Color getColorFromType(int type) {
		return Utilities.getJavaColorFromVBColorIndex(type);
	}

	/**
	 * The colour index of a colour; 0 when it is none of the indexed colours.
	 */
	public static int getTypeFromColor(Color color) {
		return Utilities.getVBColorIndexFromJavaColor(color);
	}
}
