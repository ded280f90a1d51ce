package emo.chart.dialog.wizard;

import emo.ebeans.EPanel;

import java.awt.Color;
import java.awt.LayoutManager;

/**
 * Opaque white panel that always reports itself focusable, whatever focusable flag has been set on
 * it.
 */
class FocusablePanel extends EPanel {

	/**
	 * Constructor
	 * 
	 * @param layoutManager
	 *            The layout manager
	 */
	public FocusablePanel(LayoutManager layoutManager) {
		super(layoutManager);
		setOpaque(true);
		setBackground(Color.WHITE);
	}

	/**
	 * Determine if the component can get focus
	 * 
	 * @return Whether the component can get focus
	 */
	@Override
	public boolean isFocusable() {
		return true;
	}
}
