/*
 * A toggle button for one layout category, painted by hand with its icon and text side by side.
 * Its hover handling mirrors GalleryButton: entering and exiting flip the pressed flag and
 * repaint. choose() makes it the dialog's only selectedButton and its focusOwner, then calls
 * populateLayouts with its index to fill the layout grid.
 */
package app.editor.input;

import emo.ebeans.EBeanUtilities;
import emo.ebeans.EDialog;
import emo.ebeans.EShortcut;
import emo.ebeans.EToggleButton;
import emo.ebeans.PaintGraphics;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * ToggleButtons to choose the layout category
 */
class GalleryToggleButton extends EToggleButton {

	final JalsaLioDialog 	owner;
	int index;
	protected	boolean			armed;
	/**
	 * Tracks hover from processMouseEvent. When the button is enabled, it picks paint type 0 in
	 * paintComponent.
	 */
	protected	boolean			pressed;
	/**
	 * Constructor
	 */
	GalleryToggleButton(JalsaLioDialog owner, String text, Icon icon, int index){
		super(text, icon, false);
		this.owner = owner;
		this.index = index;
	}

	int getIndex(){
		return index;
	}

	/* (non-Javadoc)
	 * @see javax.swing.AbstractButton#processMouseEvent(java.awt.event.MouseEvent)
	 */
	protected void processMouseEvent(MouseEvent e) {
		
		if (EShortcut.isConsumed(this, e, 1)) return;
		
		int id = e.getID();
		if(id == MouseEvent.MOUSE_PRESSED) {
			java.awt.Window top = SwingUtilities.getWindowAncestor(this);
			if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0 && !(top instanceof EDialog))
				return;
		} else if (id == MouseEvent.MOUSE_EXITED || (id == MouseEvent.MOUSE_ENTERED && (e.getModifiers() == 0 || model.isPressed()))) {
			// Unlike GalleryButton, entering does not change the dialog's pendingLayout.
			boolean hi = (id == MouseEvent.MOUSE_ENTERED);

			if(hi != pressed) {
				pressed = hi;
				armed = false;
				repaint();
			}    
		}

		super.processMouseEvent(e);
	}

	/* (non-Javadoc)
	 * @see javax.swing.AbstractButton#getBorder()
	 */
	public Border getBorder(){
		// With no border, all framing comes from the block drawn in paintComponent.
		return null;
	}

	/* (non-Javadoc)
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	protected void paintComponent(Graphics g) {

		String text = getText();
		// An empty string is treated as no text, so nothing is drawn.
		if (text != null && text.length() == 0)
			text = null;

		Insets insets = getInsets();
		int x = insets.left;
		int y = insets.top;
		int h = getHeight()-insets.bottom-y;

		int offsetX = 0;
		int offsetY = 0;
		int offsetX_i = 0;
		int offsetY_i = 0;
		int offsetX_t = 0;
		int offsetY_t = 0;

		g.setFont(getFont());
		int gap = 5;

		Icon icon =  getIcon();
		int iconWidth = icon.getIconWidth(); 
		int iconHeight = icon.getIconHeight();
		Font font = g.getFont();
		int textHeight = 0;

		textHeight = EBeanUtilities.getFontHeight(font, Font.PLAIN) + 1;

		//choose vertical alignment:
		int textY = y + (h - textHeight) / 2;
		// Both are centred in the height between the insets. With top inset 2, inner height 24 and
		// a 16-pixel icon, iconY is 2 + 4 = 6.
		int iconY = y + (h - iconHeight) / 2;
		int textX;
		int iconX;

		//choose horizontal alignment: 
		iconX = x + gap;

		// With left inset 2 and a 16-pixel icon, iconX is 7 and textX is 7 + 16 + 5 = 28.
		textX = iconX + iconWidth + gap;

		// A selected button shifts icon and text by 1 pixel, and an armed press adds one more, so
		// a selected button held down moves by 2.
		if (model.isSelected() || model.isArmed() && model.isPressed()) { 
			int shift = model.isSelected() ? 1 : 0;
			if (model.isArmed() && model.isPressed())
				shift++;
			if (shift > 0) {
				iconX += shift;
				iconY += shift;
				textX += shift;
				textY += shift;
			}
		}

		// type stays -1 for an idle button, which skips the background. Hover gives 0, selection
		// gives 8, and a model press adds 4 or gives 4 alone. Only the sign is used below.
		int type = -1;
		if (pressed && isEnabled())
			type = 0;
		else  if (model.isSelected())
			type = 8;
		if (model.isPressed())
			type = type < 0? 4 : type|4;

		if (type >= 0) {
			int paintX = 0;
			int paintY = 1;
			int width = getWidth()-1;
			int height = getHeight()-1;
			// PaintGraphics may return null, in which case no background is drawn.
			PaintGraphics gc = PaintGraphics.get(width, height);
			if (gc != null) {
				gc.paintMenuBlock(0, 0, width, height, 1);
				gc.paintBorder(0, 0, width, height, 3, 0);
				// The block is one pixel smaller than the button and is drawn one pixel down.
				gc.paint(g, paintX, paintY);
			}
		}

		if(icon != null)
			g.drawImage(((ImageIcon)icon).getImage(), iconX, iconY, iconWidth, iconHeight, null);

		if(text != null)
			EBeanUtilities.paintText(g, text.toCharArray(), textX, textY, font, 768);		

	}

	/**
	 * Load layouts corresponding to the category
	 */
	void choose() {     			
		// Deselecting the previous category button keeps a single category selected.
		if (owner.selectedButton != null) {     			
			owner.selectedButton.setSelected(false);
			owner.selectedButton.repaint();
		}

		setSelected(true);
		owner.selectedButton = this;
		owner.focusOwner = owner.selectedButton;

		repaint();
		// Runs last, after the selection and focus owner are stored on the dialog.
		owner.populateLayouts(index);
	}
}
