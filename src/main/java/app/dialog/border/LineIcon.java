/*
 * Paints a sample horizontal line in a border line style, as an Icon of fixed width and height.
 * Each paint asks StrokeFactory for the stroke set matching the current line style and dash
 * offset. It then draws one line per stroke at that stroke's offset, centred vertically on the
 * set's total height, and afterwards restores a default thin stroke.
 */
package app.dialog.border;

import emo.ebeans.UIConstants;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Line2D;

import javax.swing.Icon;

/**
 * 用于边框样式的图标。
 */
class LineIcon implements Icon {
	private int width;
	private int height;
	private Color color;
	private int lineStyle;
	private float dashOffset;
	private Stroke defaultStroke;
	private int strokeHeight;
	private PatternStroke strokeSet;
	private Line2D line;
	/** used for drawing lines of 1 point width */
	private int strokeShift;

	/**
	 * 创建缺省大小的图标
	 */
	LineIcon() {
		// Defaults to red, 117 by 22.
		this(Color.red, 117, 22);
	}

	LineIcon(int width) {
		this(Color.red, width - 26, 22);
	}

	LineIcon(Color color, int width, int height) {
		this.color = color;
		this.width = width;
		this.height = height;

		this.line = new Line2D.Double();
		this.defaultStroke = StrokeFactory.getStroke(1, 0.25F).getStrokes()[0];
	}

	/**
	 * 边框线型
	 */
	void setLineStyle(int lineStyle) {
		this.lineStyle = lineStyle;
	}

	void setDashOffset(float dashOffset) {
		this.dashOffset = dashOffset;
	}

	void setColor(Color color) {
		this.color = color;
	}

	/**
	 * 该图标的宽度
	 */
	public int getIconWidth() {
		return width;
	}

	/**
	 * 该图标的高度
	 */
	public int getIconHeight() {
		return height;
	}

	/**
	 * 创建一组样式参数
	 * 
	 * @return 边框样式描述
	 */
	private PatternStroke createStrokeSet() {
		return StrokeFactory.getStroke(lineStyle, dashOffset);
	}

	/**
	 * 计算线条的高度
	 */
	private int computeStrokeHeight() {
		strokeSet = createStrokeSet();
		return strokeSet.getHeight();
	}

	/**
	 * 绘制图标
	 * 
	 * @param c	  将要绘制此图标的 Component。
	 * @param g	  用来绘制的 Graphics 对象。
	 * @param x	  图标绘制处的 X 坐标。
	 * @param y	  图标绘制处的 Y 坐标。
	 */
	public void paintIcon(Component c, Graphics g, int x, int y) {
		Graphics2D g2 = (Graphics2D) g;
		// Fetched on every paint, so a style or offset change shows on the next paint. This call
		// also stores strokeSet, so it must run before strokeSet is read below.
		strokeHeight = computeStrokeHeight();

		// A null colour is replaced with the window font colour and kept.
		if (color == null) {
			color = UIConstants.WINDOW_FONTCOLOR;
		}

		g2.setColor(color);

		BasicStroke[] strokes = strokeSet.getStrokes();
		float[] offset = strokeSet.getOffsets();

		for (int i = 0; i < strokes.length; i++) {
			g2.setStroke(strokes[i]);

			// One-pixel strokes end one pixel earlier.
			if (strokes[i].getLineWidth() == 1) {
				if (lineStyle == 14 || lineStyle == 15) {
					// 线型14和15的细线上移半个像素
					offset[i] -= 0.5F;
				}
				strokeShift = -1;
			} else {
				strokeShift = 0;
			}

			// Runs from x + 10 to x + width - 5. With height 22, a set height of 3, offset 0 and y
			// 0, the line sits at 9.5.
			line.setLine(
					x + 10.0F, (height - strokeHeight) / 2.0F + y + offset[i],
					x + width - 5.0F + strokeShift, (height - strokeHeight) / 2.0F + y + offset[i]);

			g2.draw(line);
		}
		// Only the stroke is restored; the colour stays set on the Graphics.
		g2.setStroke(defaultStroke);
	}
}
