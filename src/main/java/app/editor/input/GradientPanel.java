/*
 * Popup panel with an etched border that paints everything itself. The background is a gradient in
 * the smoke and stone palette colours split at half the height, or a flat ivory fill while the
 * popup's overLimit flag is set.
 */
package app.editor.input;

import emo.ebeans.EBeanUtilities;
import emo.ebeans.EPanel;

import app.glyph.ThemePalette;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;

class GradientPanel extends EPanel {

	final JalsaLioPopup owner;

	GradientPanel(JalsaLioPopup popup, LayoutManager manager) {
		super(manager);
		owner = popup;
		this.setBorder(BorderFactory.createEtchedBorder());
		this.setOpaque(true);
	}

	@Override
	public void paint(Graphics graphics) {
		int width = this.getWidth();
		int height = this.getHeight();
		Graphics2D g2 = (Graphics2D) graphics;
		if (!owner.overLimit) {
			EBeanUtilities.drawHorizontalGradient(g2, 0, 0, width, height, height / 2,
					ThemePalette.smokeColor, ThemePalette.stoneColor, ThemePalette.stoneColor,
					ThemePalette.smokeColor);
		} else {
			// The previous colour is restored because the Graphics object is shared with later
			// painting.
			Color oldColor = g2.getColor();
			g2.setColor(ThemePalette.ivoryColor);
			g2.fillRect(0, 0, width, height);
			g2.setColor(oldColor);
		}

		// The border is drawn after the background so the fill cannot cover it, and the children
		// are drawn last so they sit on top.
		this.getBorder().paintBorder(this, graphics, 0, 0, width, height);
		super.paintChildren(graphics);
	}
}
