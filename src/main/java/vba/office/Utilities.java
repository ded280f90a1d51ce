/*
 * Static helpers for the macro layer. They shift indexes by one, convert colors between the BGR
 * int form, YwColor index constants and java.awt.Color, route unit conversions to LengthConverter
 * or UnitConverter, and fetch content through FileFetcher. An index becomes a Color via a YwColor
 * constant and translateToJavaColor. A Color becomes an index via translateToVBColor and
 * getVBColorIndexFromVBColor.
 */
package vba.office;

import app.editor.LengthConverter;
import app.editor.UnitConverter;
import app.writer.textrange.FileFetcher;

import java.awt.Color;
import java.io.File;

import vba.word.constants.YwColor;

public class Utilities {
	public static int decreaseValue(int value) {
		// Negative input is clamped to 1 before subtracting, so -5 and 1 both give 0, while 0
		// gives -1.
		if (value < 0) {
			value = 1;
		}
		
		int dv = value - 1;

		return dv;
	}

	public static int increaseValue(int value) {
		// No bound check: Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
		int iv = value + 1;

		return iv;
	}

	/**
	 * 颜色类: <code>BGR(高位BGR低位)</code>. <br/>
	 * 将VB中的颜色转换成Java中的颜色模型. 目的是适用于Java Graphics2D模型.
	 *
	 * @param vbColor
	 *            VB颜色模型.
	 * @return Java颜色模型, <code>RGB</code>模型.
	 */
	public static int translateToJavaColor(int vbColor) {
		int r = vbColor;

		// Builds opaque ARGB: alpha 255, then the input's low byte as red, middle byte as green
		// and third byte as blue. The top input byte is dropped, so 0x0000FF becomes 0xFFFF0000.
		int t = (255 & 0xff);
		t <<= 8;
		t |= (r >> 0) & 0xff & 0xff;
		t <<= 8;
		t |= (r >> 8) & 0xff & 0xff;
		t <<= 8;
		t |= (r >> 16) & 0xff & 0xff;

		return t;
	}

	public static Color getJavaColorFromVBColor(int vbColor) {
		int result = translateToJavaColor(vbColor);

		// Color(int) treats the value as opaque RGB, so the alpha byte plays no part here.
		return new Color(result);
	}

	/**
	 * 由VB常量转换成Java的颜色模型.
	 *
	 * @param index
	 * @return Java颜色模型.
	 * @see {@link vba.word.constants.YwColor}
	 */
	public static Color getJavaColorFromVBColorIndex(int index) {
		int color = YwColor.ywColorBlack;

		// Indexes 1–16 map to YwColor constants, 0 and -1 fall back to black, and anything else
		// throws MacroRunException. The constants are then treated as BGR values.
		switch (index) {
		case 1:
			color = YwColor.ywColorBlack;

			break;
		case 2:
			color = YwColor.ywColorBlue;

			break;
		case 3:
			color = YwColor.ywColorTurquoise;

			break;
		case 4:
			color = YwColor.ywColorBrightGreen;

			break;
		case 5:
			color = YwColor.ywColorPink;

			break;
		case 6:
			color = YwColor.ywColorRed;

			break;
		case 7:
			color = YwColor.ywColorYellow;

			break;
		case 8:
			color = YwColor.ywColorWhite;

			break;
		case 9:
			color = YwColor.ywColorDarkBlue;

			break;
		case 10:
			color = YwColor.ywColorTeal;

			break;
		case 11:
			color = YwColor.ywColorGreen;

			break;
		case 12:
			color = YwColor.ywColorViolet;

			break;
		case 13:
			color = YwColor.ywColorDarkRed;

			break;
		case 14:
			color = YwColor.ywColorDarkYellow;

			break;
		case 15:
			color = YwColor.ywColorGray50;

			break;
		case 16:
			color = YwColor.ywColorGray25;

			break;
		case -1:
		case 0:
			color = YwColor.ywColorBlack;

			break;

		default:
			throw new MacroRunException("常量不存在: " + index);
		}

		int t = translateToJavaColor(color);

		return new Color(t);
	}
	
	/**
	 * 将Java颜色转换为VB颜色索引常量.
	 * 
	 * @param color
	 *            Java颜色模型.
	 * @return VB颜色索引常量.
	 * @see {@link vba.word.constants.YwColor}
	 */
	public static int getVBColorIndexFromJavaColor(Color color) {
		if (color == null) {
			// Null gives 0, the same result as a color with no matching constant.
			return 0;
		}
		
		// getRGB includes alpha, which translateToVBColor discards.
		int vbColor = translateToVBColor(color.getRGB());
		
		return getVBColorIndexFromVBColor(vbColor);
	}

	/**
	 * BGR(高位BGR低位)颜色索引常量. <br/>
	 * <p>
	 * 无对应常量则返回0.
	 * 
	 * @param color
	 * @return 颜色索引, 无对应常量时为0.
	 * @see {@link vba.word.constants.YwColor}
	 */
	public static int getVBColorIndexFromVBColor(int color) {
		// Matches only exact values, so a color one unit off a constant returns 0. Black maps back
		// to 1, never to the 0 or -1 that the forward mapping also accepts.
		if (color == YwColor.ywColorBlack) {
			return 1;
		} else if (color == YwColor.ywColorBlue) {
			return 2;
		} else if (color == YwColor.ywColorBrightGreen) {
			return 4;
		} else if (color == YwColor.ywColorDarkBlue) {
			return 9;
		} else if (color == YwColor.ywColorDarkRed) {
			return 13;
		} else if (color == YwColor.ywColorDarkYellow) {
			return 14;
		} else if (color == YwColor.ywColorGray25) {
			return 16;
		} else if (color == YwColor.ywColorGray50) {
			return 15;
		} else if (color == YwColor.ywColorGreen) {
			return 11;
		} else if (color == YwColor.ywColorPink) {
			return 5;
		} else if (color == YwColor.ywColorRed) {
			return 6;
		} else if (color == YwColor.ywColorTeal) {
			return 10;
		} else if (color == YwColor.ywColorTurquoise) {
			return 3;
		} else if (color == YwColor.ywColorViolet) {
			return 12;
		} else if (color == YwColor.ywColorWhite) {
			return 8;
		} else if (color == YwColor.ywColorYellow) {
			return 7;
		}
		
		return 0;
	}

	/**
	 * Java模型颜色转换为VB颜色，无Alpha通道.
	 * 
	 * @param color
	 *            Java颜色模型, RGB.
	 * @return VB颜色模型, BGR(高位BGR低位).
	 */
	public static int translateToVBColor(int color) {
		int r = color;

		int t = 0;

		// Swaps the low and third bytes and drops alpha: 0xFFFF0000 becomes 0x0000FF, the inverse
		// of translateToJavaColor apart from alpha.
		t |= (r >> 0) & 0xff & 0xff;
		t <<= 8;
		t |= (r >> 8) & 0xff & 0xff;
		t <<= 8;
		t |= (r >> 16) & 0xff & 0xff;

		return t;
	}

	/**
	 * 单位的转换.
	 * 
	 * @param srcType
	 *            源单位.
	 * @param destType
	 *            转换后的单位.
	 * @param value
	 *            转换前的值.
	 * @return 转换后的值.
	 */
	public static float changeUnit(int srcType, int destType, float value) {
		// Unit code 6 is routed to LengthConverter. The source is checked first, so a 6-to-6
		// conversion goes through fromLine.
		if (srcType == 6) {
			return LengthConverter.fromLine(destType, value);
		} else if (destType == 6) {
			return LengthConverter.toLine(srcType, value);
		}

		return UnitConverter.convert(value, srcType, destType);
	}

	/*
	 * 远程地址直接获取, 本地文件须已存在
	 */
	public static String download(String downloadUrl) {
		// The upper-cased copy serves only the case-insensitive scheme check; the original string
		// is what gets fetched. A null argument throws NullPointerException here.
		String tempUrl = downloadUrl.toUpperCase();

		if (tempUrl.startsWith("HTTP:") || tempUrl.startsWith("HTTPS:") || tempUrl.startsWith("FTP:")) {
			// 不处理
		} else {

			// Any string without one of the three prefixes is taken as a local path, which must
			// already exist.
			File file = new File(downloadUrl);
			if (!file.exists()) {
				throw new MacroRunException("文件不存在: " + file);
			}
		}

		String res = null;
		try {
			res = FileFetcher.fetch(downloadUrl);
		}catch (Exception e){
			// Only the message is kept; the original exception is not attached as the cause.
			throw new MacroRunException(e.getMessage());
		}
		
		return res;

	}
}
