/*
 * A centered page-number label whose selected style, set by the pager, fills it with the theme's
 * selected color and disables it so hover and clicks skip it.
 */
package y8.plugin.search2;

import emo.ebeans.EBeanUtilities;
import emo.ebeans.ELabel;
import emo.ebeans.UIConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.SwingConstants;

import app.plugin.PluginAdapter;

class PageNumberLabel extends ELabel {
	
	private static final long serialVersionUID = 1L;
	
	private static final Font LABEL_FONT = UIConstants.FONT.deriveFont(Font.PLAIN, 13.5f);
	
	private PluginAdapter listener;
	
	private Dimension preferredSize;
	
	public PageNumberLabel(int text, PluginAdapter listener) {
		super(new Integer(text).toString());
		this.listener = listener;
		// Shared object returned by getPreferredSize; it starts at 20 by 20.
		preferredSize = new Dimension(20, 20);
		setHorizontalTextPosition(SwingConstants.CENTER);
		setHorizontalAlignment(SwingConstants.CENTER);
		setVerticalAlignment(SwingConstants.CENTER);
		setVerticalTextPosition(SwingConstants.CENTER);
		
		setForeground(Color.darkGray);
		setFont(UIConstants.TITLE_FONT);
	}

	public void setSelectedStyle(boolean okay) {
		if (okay) {
			setOpaque(true);
			setEnabled(false);
			setBackground(listener.app.theme.selectedColor);
		}
		else {
			setOpaque(false);
			setEnabled(true);
			setForeground(Pager.DARK_TEXT);
		}
		repaint();
	}

	public void setNumber(int number) {
		setText(new Integer(number).toString());
	}
	
	/**
	 * Widens to fit the text measured in LABEL_FONT but never narrows, and the height stays 20; a
	 * label renumbered from 100 to 9 keeps the wider size.
	 */
	@Override
	public Dimension getPreferredSize() {
		int width = EBeanUtilities.getTextWidth(getText(), LABEL_FONT, 0, 0);
		if (width > preferredSize.width) {
			preferredSize.width = width;
		}
		return preferredSize;
	}
	
}
