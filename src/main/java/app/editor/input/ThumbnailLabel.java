/*
 * A 52 by 52 thumbnail tile in the popup that holds either an image loaded from a path or the
 * placeholder ThemePalette.previewImage. Painting draws a rounded outline (orange when selected),
 * a silver inner square, and the image either full-size or as a small centred icon. A click
 * registers the tile with ThumbnailManager, reports the selection to the owner, and reports an add
 * action when the placeholder icon was hit. It then queues a ThumbnailFocusTask to return focus to
 * the editor. Releasing Delete or Backspace turns the tile back into a placeholder.
 */
package app.editor.input;

import emo.commonkit.image.ImageUtil;
import emo.ebeans.ELabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;

import app.glyph.ThemePalette;

/**
 * Clickable image elements in the thumbnail dialog
 */
public class ThumbnailLabel extends ELabel implements MouseListener, KeyListener {

	JalsaLioPopup owner;
	Image image;
	int index;
	/**
	 * Decides both the drawing size in paintComponent and whether a click on the centre counts as
	 * the add button.
	 */
	boolean hasImage;
	boolean selected = false;

	/**
	 * Constructor
	 */
	public ThumbnailLabel(JalsaLioPopup owner, String path, int index) {
		// A null path yields a placeholder tile.
		this.hasImage = path != null;
		this.owner = owner;
		// Loaded images are requested at 52 by 52, the tile size set in initialize.
		this.image = path != null? ImageUtil.loadImage(path, 52, 52, 1) : ThemePalette.previewImage;
		this.index = index;
		ThumbnailLabel.this.initialize();
	}

	/**
	 * Set whether label is highlighted
	 */
	public void setSelected(boolean select) {
		selected = select;
		repaint();
	}
	
	public int getIndex() {
		return this.index;
	}
	
	public void setIndex(int index) {
		// mouseClicked uses index to look up owner.items, so it must stay in step with that list.
		this.index = index;
	}
	
	/**
	 * Create GUI
	 */
	private void initialize() {
		this.setPreferredSize(new Dimension(52, 52));
		this.setSize(52, 52);
		this.setOpaque(true);
		this.addMouseListener(this);
		this.addKeyListener(this);
	}
	
	/**
	 * Release memory
	 */
	public void dispose() {
		// Clears owner and image, which mouseClicked, ThumbnailFocusTask and painting read.
		owner = null;
		image = null;
	}
	  
	/* (non-Javadoc)
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	protected void paintComponent(Graphics g) {

		Graphics2D g2D = (Graphics2D) g;

		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

		Color outline = selected? ThemePalette.orangeColor : Color.white; 
		Color oldColor = g2D.getColor();

		g2D.setColor(outline);
		// The outline and fill use the same colour and cover the whole 52-pixel square with
		// rounded corners.
		g2D.drawRoundRect(0, 0, 52, 52, 8, 8);
		g2D.fillRoundRect(0, 0, 52, 52, 8, 8);
		g2D.setColor(ThemePalette.silverColor);
		// Leaves a 4-pixel frame of the outline colour on every side.
		g2D.fillRect(4, 4, 44, 44); 
		if (!hasImage) {
			// The placeholder icon is 18 pixels at offset 17, centred since 17 + 18 + 17 = 52.
			// mouseClicked tests this same rectangle.
			g2D.drawImage(image, 17, 17, 18, 18, this);
		} else {
			g2D.drawImage(image, 4, 4, 44, 44, this);
		}

		g2D.setColor(oldColor);
	
	}

	public void mouseClicked(MouseEvent e) {
		Point pos = e.getPoint();
		// Selection is recorded and reported before the add check, so a click on the add icon also
		// selects the tile.
		ThumbnailManager.selectThumbnail(owner.editor, this);
		owner.handleHostEvent(0, ThumbnailManager.selectedItems);
		// Fires only for a placeholder tile and only inside the icon. For example, a click at (20,
		// 30) counts, while one at (10, 10) does not.
		if (!hasImage && (new Rectangle(17, 17, 18, 18).contains(pos))) { 
			//clicked add button
			owner.handleHostEvent(7, owner.items.get(index));
		} 
		repaint();
		
		//focus back to editor
	    SwingUtilities.invokeLater(new ThumbnailFocusTask(this));
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered(MouseEvent e) {
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited(MouseEvent e) {
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public void mousePressed(MouseEvent e) {
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public void mouseReleased(MouseEvent e) {
	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
	public void keyTyped(KeyEvent e) {
	
	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
	public void keyPressed(KeyEvent e) {
	
	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	public void keyReleased(KeyEvent e) {
		// Keys act on release, and only Delete and Backspace do anything. They reset this tile's
		// own image and flag without telling the owner.
		if (e.getKeyCode() == KeyEvent.VK_DELETE || e.getKeyCode() == KeyEvent.VK_BACK_SPACE) { //deleted icon image
			hasImage = false;
			image = ThemePalette.previewImage;
			repaint();
		} 
	}
	
}
