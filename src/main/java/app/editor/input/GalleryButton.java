/*
 * A clickable layout thumbnail in the dialog's grid, found by column, row and key. Mouse enter and
 * exit set the pressed flag and make the entered button the dialog's pendingLayout. A key press
 * clears that highlight and hands the key to the dialog. A click calls choose(), which swaps the
 * dialog's selectedLayout and focusOwner, scrolls the button into view and queues a
 * ButtonFocusTask. A double click then inserts, converts or re-lays out a shape through
 * JalsaLioEditor and closes the dialog.
 */
package app.editor.input;

import emo.ebeans.EButton;
import emo.ebeans.EDialog;
import emo.ebeans.EShortcut;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import app.glyph.ThemePalette;
import app.model.shape.JalsaLioShape;
import app.jalsalio.layout.JalsaLioEditor;

/**
 * Buttons to choose the JalsaLio layout
 */
class GalleryButton extends EButton implements MouseListener {

	private Icon icon;
	private boolean chosen;
	private String key;
	/**
	 * mouseClicked turns column minus one into the category, and looks up the layout with column
	 * and row in ThemePalette.valueAt.
	 */
	int column, row;

	protected	boolean			hovered;
	/**
	 * Tracks hover, not a mouse-button press: set on enter, cleared on exit. Together with chosen
	 * it decides whether paintBorder draws the ring.
	 */
	protected	boolean			pressed;
	final 		JalsaLioDialog 	owner;
	
	/**
	 * Constructor
	 */
	GalleryButton(JalsaLioDialog owner, Icon icon, String toolTip, int column, int row, String key){
		super(536870912);
		this.owner = owner;
		setToolTipText(toolTip);
		addMouseListener(this);
		this.icon = icon;
		this.key = key;
		this.column = column;
		this.row = row;
		chosen = false;
	}
		
	/* (non-Javadoc)
	 * @see javax.swing.JComponent#processKeyEvent(java.awt.event.KeyEvent)
	 */
	protected void processKeyEvent(KeyEvent e) {
		int id = e.getID();
		if(id == KeyEvent.KEY_PRESSED) {
			// Any key press drops the hover ring of the last entered button before the dialog
			// handles the key, so keyboard moves leave no stale highlight.
			if(owner.pendingLayout != null) {
				owner.pendingLayout.pressed = false;
				owner.pendingLayout.repaint();
			}
			// Only KEY_PRESSED reaches the dialog. Typed and released events, and the default
			// handling in super, are not passed on.
			owner.dialog.processKey(e, -1);
		}
	}

	/* (non-Javadoc)
	 * @see javax.swing.AbstractButton#processMouseEvent(java.awt.event.MouseEvent)
	 */
	protected void processMouseEvent(MouseEvent e) {
		
		// Events that EShortcut reports as consumed are dropped before any hover or press
		// handling.
		if (EShortcut.isConsumed(this, e, 1)) return;

		int id = e.getID();
		if(id == MouseEvent.MOUSE_PRESSED) {
			java.awt.Window top = javax.swing.SwingUtilities.getWindowAncestor(this);
			// A press that includes the middle-button mask is ignored unless the button sits
			// inside an EDialog window.
			if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0 && !(top instanceof EDialog))
				return;
		} else if (id == MouseEvent.MOUSE_EXITED || (id == MouseEvent.MOUSE_ENTERED && (e.getModifiers() == 0 || model.isPressed()))) {
			// An enter only counts when no modifier bits are set or the model is already pressed.
			boolean hi = (id == MouseEvent.MOUSE_ENTERED);
			if(hi) 
				owner.pendingLayout = this;
			// Repaint only when the hover state actually flips. hovered is reset each time.
			if(hi != pressed) {
				pressed = hi;
				hovered = false;
				repaint();
			}    
		}

		// Every event not returned early still gets the normal button handling, which dispatches
		// to mouseClicked.
		super.processMouseEvent(e);
	}

	/**
	 * Paint the layout
	 */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Color c = g.getColor();

		g.setColor(Color.white);
		// The white fill covers whatever super painted. The icon is then scaled to the full button
		// size and must be an ImageIcon for the cast.
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(c);
		if(icon!=null)
			g.drawImage(((ImageIcon)icon).getImage(), 0, 0, getWidth(), getHeight(), this);
	}

	String getKey(){
		return key;
	}

	int getColumn(){
		return column;
	}

	int getRow(){
		return row;
	}

	void setChosen(boolean bool){
		chosen = bool;
	}

	boolean isChosen(){
		return chosen;
	}

	/**
	 * Select this layout and scroll it into view
	 */
	void choose(){
		// Only one layout is chosen at a time, so the previous one is cleared and repainted first.
		if (owner.selectedLayout!=null){
			owner.selectedLayout.setChosen(false);
			owner.selectedLayout.repaint();
		}
		chosen = true;
		owner.selectedLayout = this;
		owner.focusOwner = owner.selectedLayout;

		//scroll the button into view
		Rectangle bounds = getBounds();
		// Bounds are relative to the parent panel, so the parent's y is added to get the position
		// inside the scrolled view.
		int top = bounds.y+getParent().getY();
		int bottom = top + bounds.height;

		Rectangle rect = owner.layoutScrollPane.getViewport().getViewRect();

		// An all-zero view rect means the viewport has no size yet. Setting y to bottom sends the
		// button into the top < rect.y branch, which scrolls to its parent.
		if (rect.x == 0 && rect.y == 0 && rect.width == 0 && rect.height == 0)rect.y = bottom;
		int value = rect.y;

		// Example with the view at y=100 and height 200: a button with top 50 scrolls to
		// parentY-20, or to its own top if it would still not fit. A button with bottom 350
		// scrolls to 350-200=150. A button lying between 100 and 300 leaves value at 100, and
		// nothing scrolls.
		if (top < rect.y){
			// Scrolling up aims 20 pixels above the parent panel so the group's top shows.
			value = getParent().getY()-20;
			if (bottom - value > owner.layoutScrollPane.getVisibleRect().height){
				value = top;
			}
		}
		else if (bottom > rect.y+rect.height){
			value = bottom - rect.height;
		}

		// The scroll bar is only touched when the target differs from the current offset.
		if (value != rect.y){
			owner.layoutScrollPane.getVerticalScrollBar().setValue(value);
		}

		//focus the button
		SwingUtilities.invokeLater(new ButtonFocusTask(GalleryButton.this));

		repaint();
	}

	/* (non-Javadoc)
	 * @see javax.swing.AbstractButton#paintBorder(java.awt.Component, java.awt.Graphics, int, int, int, int)
	 */
	public void paintBorder(Component c, Graphics g, int x, int y, int w, int h){
		// The ring is a wide stroke in selectedColor, overdrawn by a 1-pixel accentColor outline
		// on the same rounded rectangle.
		if (chosen || pressed){
			Graphics2D g2D = (Graphics2D) g;
			g.setColor(owner.selectedColor);
			g2D.setStroke(new BasicStroke((float) 8.0));
			g2D.drawRoundRect(0,0, w-1, h-1, 4, 4);
			g.setColor(owner.accentColor);
			g2D.setStroke(new BasicStroke((float) 1.0));
			g2D.drawRoundRect(0,0, w-1, h-1, 4, 4);
		}
	}

	/**
	 * Only mouseClicked does anything among these listener methods. Hover is handled in
	 * processMouseEvent.
	 */
	public void mouseEntered(MouseEvent e){
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	/**
	 * Select the layout; a double click inserts or applies it
	 */
	public void mouseClicked(MouseEvent e) {

		// Every click selects the button and refreshes the preview. The first click of a double
		// click has therefore already selected the button.
		choose();
		owner.refreshPreview();

		if(e.getClickCount() == 2){ //insertion as well layout change
			// Example: column 3, row 2 gives category 2 and layout ThemePalette.valueAt(3, 2).
			int category = owner.selectedLayout.getColumn()-1;
			int layout = ThemePalette.valueAt(category+1, owner.selectedLayout.getRow());
			// With insertMode false a new JalsaLio is inserted. Otherwise an existing shape is
			// converted or given a new layout.
			if (!owner.insertMode) {
				JalsaLioEditor.getInstance(owner.host).insertJalsaLio(owner.host.getMediator(), category, layout);
			} else if (owner.initialCategory == -1) { //convert shape to jalsalio
				IShapeMediator mediator = owner.host.getMediator();
				ISolidObject [] selobjs = mediator.getSelectedObjects();
				// Only the first selected object is converted.
				JalsaLioEditor.getInstance(owner.host).convertShapeToJalsaLio(mediator, selobjs[0], category, layout);
			} else if (layout != ThemePalette.valueAt(owner.currentCategory, owner.currentLayoutIndex)) {
				IShapeMediator mediator = owner.host.getMediator();
				ISolidObject oc = mediator == null? null : mediator.getCurrentCanvas();
				// Without a current canvas, if the view is editing an object of type 21, that
				// object's parent is used as the canvas.
				if (oc == null && mediator != null && mediator.getView() != null && mediator.getView().isEditing()) {
					ISolidObject oe = mediator.getView().getEditObject();
					if(oe.getObjectType() == 21)
						oc = (ISolidObject)oe.getParentObject();
				}
				if (oc == null){
					// Last fallback is the selected JalsaLio canvas from the shape context.
					oc = owner.host.getAutoShapeManager().objectInfo.getSelectJalsaLioCanvas(null);
				}

				// oc is cast to JalsaLioShape whichever of the three sources supplied it.
				JalsaLioEditor.getInstance(owner.host).changeLayout(mediator, category, (JalsaLioShape)oc, layout);
			}
			// The dialog closes after any double click, even when no change was made.
			owner.close();
		} 
	}
}
