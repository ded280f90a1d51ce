/*
 * Shows a set of texture thumbnails loaded from resource images and keeps one selected index,
 * driven by mouse listeners, paging and arrow keys, and focus. setSelectedIndex and
 * updateSelection clear the hover and previous highlights and highlight the new thumbnail. They
 * fire an "index" property change when the index moves. actionPerformed draws a focus frame on the
 * selected thumbnail in alternating colours. releaseResources unhooks the listeners and drops the
 * arrays and graphics.
 */
package emo.chart.dialog.wizard;

import emo.ebeans.UIConstants;
import emo.dialog.texture.TextureFocusHandler;
import emo.dialog.texture.TexturePanelBase;
import emo.dialog.texture.TextureSelectionListener;
import emo.dialog.texture.ThumbnailClickListener;
import emo.system.ResourceImages;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

public class TextureChooserPanel extends TexturePanelBase implements TextureSelectionListener,
        ActionListener, FocusListener, KeyListener {
    private ThumbnailButton[] thumbnails;
    private Image[] images;
    private BufferedImage buffer;
    Graphics2D bufferGraphics;
    /**
     * One base image id per style. style indexes this table directly, so it must lie from 0 to 13.
     */
    private final int[] iconIndices = {1240, 1232, 1249, 1266, 1279, 1226, 1247, 1272, 2428, 1238, 1275, 2404,
		2412, 2420};
    /**
     * Both indices start at 0 as field defaults; -1 later means none.
     */
    private int selectedIndex;
    private int hoverIndex;
    private int count;
    private int visibleCount;
    private int columns;
    private boolean blinkState;
    private Graphics2D focusGraphics;
    private TextureFocusHandler focusHandler;
    private ThumbnailClickListener[] clickListeners;

    public TextureChooserPanel(int count, int columns, int style) {
		this.setOpaque(true);
		this.setBackground(UIConstants.WINDOW_BACKCOLOR);
		this.count = count;
		// With exactly four textures, one column fewer is reported visible; for example, count 4
		// and columns 5 give 4.
		visibleCount = this.count == 4 ? columns - 1 : columns;
		this.columns = columns;
		images = new Image[this.count];
		thumbnails = new ThumbnailButton[this.count];
		clickListeners = new ThumbnailClickListener[this.count];
		int length = thumbnails.length;
		for (int index = 0; index < length; index++) {
            // style 4 skips two image ids after the third thumbnail
            images[index] = ResourceImages.getImage(iconIndices[style]
                    + index + (style == 4 && index > 2 ? 2 : 0), true);
            thumbnails[index] = new ThumbnailButton(images[index]);
        }
		for (int index = 0; index < length; index++) {
            clickListeners[index] = new ThumbnailClickListener(this, index);
            thumbnails[index].addMouseListener(clickListeners[index]);
        }
		addFocusListener(this);
		addKeyListener(this);
		focusHandler = new TextureFocusHandler(this);
		addFocusListener(focusHandler);
	}

    public void actionPerformed(ActionEvent event) {
		// Each call disposes the previous Graphics and draws a rectangle of the image size, inset
		// 2 px, directly on the thumbnail. It returns early when the thumbnail has no Graphics
		// yet.
		if (thumbnails != null && thumbnails[selectedIndex] != null) {
			if (focusGraphics != null) {
				focusGraphics.dispose();
			}
			focusGraphics = (Graphics2D) thumbnails[selectedIndex].getGraphics();
			if (focusGraphics == null) {
				return;
			}
			// alternate the focus frame colour on each action
			blinkState = !blinkState;
			if (blinkState) {
				focusGraphics.setColor(Color.white);
			} else {
				focusGraphics.setColor(Color.black);
			}
			Rectangle2D.Float rect = new Rectangle2D.Float(2.0F, 2.0F, 
					thumbnails[selectedIndex].getImageSize().width, thumbnails[selectedIndex].getImageSize().height);
			focusGraphics.draw(rect);
		}
	}

    public void focusGained(FocusEvent event) {
    	// Gaining focus reselects the current thumbnail, or the first when none is selected.
    	// Reselecting the same index fires nothing.
    	if(selectedIndex == -1)
    		selectIndex(0);
    	else
    		selectIndex(selectedIndex);
	}

    public void focusLost(FocusEvent event) {
		if (focusGraphics != null) {
			focusGraphics.dispose();
		}
		// The repaint clears the frame drawn directly on the thumbnail.
		repaint();
	}

    public void keyPressed(KeyEvent event) {
		if (event == null) {
			return;
		}
		int total = getCount();
		int current = getSelectedIndex();
		// Key codes are KeyEvent constants. Page Up (33) and Home (36) jump to the first
		// thumbnail, and Page Down (34) and End (35) jump to the last. Left (37) and Right (39)
		// move one step without wrapping, so with 6 textures at index 5, Right does nothing.
		switch (event.getKeyCode()) {
		case 33:
		case 36:
			if (current > 0) {
				selectIndex(0);
			}
			break;

		case 34:
		case 35:
			if (current < total - 1) {
				selectIndex(total - 1);
			}
			break;

		case 37:
			if (current > 0) {
				current--;
				selectIndex(current);
			}
			break;

		case 39:
			if (current < total - 1) {
				current++;
				selectIndex(current);
			}
			break;

		default:
			return;
		}
	}

    public void keyReleased(KeyEvent event) {
	}

    public void keyTyped(KeyEvent event) {
	}

    public ThumbnailButton[] getThumbnails() {
		return thumbnails;
	}

    public int getCount() {
		return count;
	}

    public int getVisibleCount() {
		return visibleCount;
	}

    public int getColumns() {
		return columns;
	}

    public int getSelectedIndex() {
		return selectedIndex;
	}

    public void selectIndex(int index) {
		setSelectedIndex(index, true);
	}

    public void setSelectedIndex(int index, boolean fire) {
		int previous = selectedIndex;
		// An out-of-range index, such as 10 with 8 thumbnails, clears the selection to -1.
		if (index >= 0 && index < thumbnails.length) {
			selectedIndex = index;
		} else {
			selectedIndex = -1;
		}
		updateSelection(previous, selectedIndex, fire);
	}

    public int getHoverIndex() {
		return hoverIndex;
	}

    public void setHoverIndex(int index) {
		// A new valid hover index is only stored. An out-of-range one reapplies the current
		// selection, which clears the hover highlight and fires nothing because the index is
		// unchanged.
		if (hoverIndex != index && index >= 0 && index < thumbnails.length) {
			hoverIndex = index;
		} else if (index < 0 || index >= thumbnails.length) {
			updateSelection(selectedIndex, selectedIndex, true);
		}
	}

    private void updateSelection(int previous, int current, boolean fire) {
		if (hoverIndex != -1) {
			thumbnails[hoverIndex].setHighlighted(false);
			thumbnails[hoverIndex].setImage(images[hoverIndex]);
			thumbnails[hoverIndex].repaint();
			hoverIndex = -1;
		}
		if (previous != -1 && previous != current) {
			thumbnails[previous].setHighlighted(false);
			thumbnails[previous].setImage(images[previous]);
			thumbnails[previous].repaint();
		}
		if (current != -1) {
			thumbnails[current].setHighlighted(true);
			// On OS 0 the highlighted thumbnail shows an off-screen copy made by captureBuffer;
			// otherwise it shows the original image.
			if (UIConstants.OS == 0) {
				captureBuffer(current);
				thumbnails[current].setImage(buffer);
			} else {
				thumbnails[current].setImage(images[current]);
			}
			thumbnails[current].repaint();
		}
		if (current != previous && fire) {
			firePropertyChange("index", previous, current);
		}
	}

    public void captureBuffer(int index) {
		// Type 2 is BufferedImage.TYPE_INT_ARGB. The previous Graphics is disposed before a new
		// one is created.
		buffer = new BufferedImage(images[index].getWidth(this), images[index].getHeight(this), 2);
		if (bufferGraphics != null) {
			bufferGraphics.dispose();
		}
		bufferGraphics = buffer.createGraphics();
		bufferGraphics.drawImage(images[index], 0, 0, this);
	}

    public void releaseResources() {
		if (thumbnails != null) {
			int length = thumbnails.length;
			for (int index = 0; index < length; index++) {
                // Mouse listeners are removed before each thumbnail is released and cleared.
                thumbnails[index].removeMouseListener(clickListeners[index]);
                thumbnails[index].release();
                thumbnails[index] = null;
                clickListeners[index] = null;
            }
		}
		clickListeners = null;
		thumbnails = null;
		removeFocusListener(this);
		removeFocusListener(focusHandler);
		focusHandler = null;
		removeAll();
		images = null;
		buffer = null;
		bufferGraphics = null;
		focusGraphics = null;
	}
}
