package emo.chart.dialog.wizard;

import java.io.Serializable;

import javax.swing.Icon;

/**
 * Pairs a label with an icon. toString returns the text, so list and combo renderers show the
 * label.
 */
public class IconLabelItem implements Serializable {
	private String text;
	private Icon icon;

	/**
	 * Constructor
	 * 
	 * @param text
	 *            The text
	 * @param icon
	 *            The icon
	 */
	public IconLabelItem(String text, Icon icon) {
		this.text = text;
		this.icon = icon;
	}

	/**
	 * Get the text
	 * 
	 * @return The text
	 */
	public String getText() {
		return text;
	}

	/**
	 * Get the icon
	 * 
	 * @return The icon
	 */
	public Icon getIcon() {
		return icon;
	}

	/**
	 * Get the string representation
	 * 
	 * @return The string representation
	 */
	@Override
	public String toString() {
		return text;
	}
}
