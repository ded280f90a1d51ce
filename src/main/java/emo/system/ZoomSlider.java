/*
 * Status-bar zoom control: a level label, zoom-out and zoom-in buttons, and a 100-pixel track
 * whose thumb maps a value in [minValue, maxValue], with midValue at the centre. doLayout fixes
 * sliderX, painting derives trackBounds and thumbBounds from currentValue, and the mouse handlers
 * hit-test those rectangles, so the track ignores the mouse until it has been painted once. Input
 * never writes currentValue: setValue with apply true only sends a percentage command through the
 * command router, and currentValue changes only via apply false, or unchecked while maxValue is 0.
 * In hiddenMode flat glyphs replace normal painting.
 */
package emo.system;

import emo.ebeans.EAction;
import emo.ebeans.EBeanUtilities;
import emo.ebeans.EMenuItem;
import emo.ebeans.ToolTip;
import emo.ebeans.UIConstants;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;
import javax.swing.Timer;

public class ZoomSlider extends JComponent implements MouseListener, ActionListener, MouseMotionListener {

	private AppWindow app;
	private int sliderX = 0;
	private EMenuItem sliderItem;
	private EMenuItem zoomOutItem;
	private EMenuItem zoomInItem;
	private Image thumbImage, thumbHoverImage;
	private int thumbWidth, thumbHeight; // 缩放滑块尺寸
	private int midValue;
	private int minValue;
	private int maxValue;
	private int stepSize;
	private int currentValue;
	private static int labelWidth;
	private Rectangle thumbBounds;
	private Rectangle trackBounds;

	private int hoverPart; // -1:鼠标在滑块位置，0:鼠标不在滑块位置，1:滑块被选中未移动，2:滑块被选中并移动
	private boolean thumbHover;
	private boolean zoomOutHover;
	private boolean zoomInHover;
	private boolean sliderHover;
	/**
	 * Made on the first button press and discarded once stepping stops; first tick after 500 ms,
	 * then every 60 ms.
	 */
	private javax.swing.Timer repeatTimer;
	private EMenuItem pressedItem;

	public ZoomSlider(AppWindow app) {
		this.app = app;
		thumbImage = ResourceImages.getImage(5599);
		thumbHoverImage = ResourceImages.getImage(5601);
		EAction action = app.getViewManager().getAction(-2147483354);
		sliderItem = new ZoomLevelItem(this, action, "缩放级别，单击可打开视图缩放对话框", 32768, 16768);
		sliderItem.addMouseMotionListener(this);
		add(sliderItem);
		sliderItem.addActionListener(this);
		Object[] zoomOutIcons = new Object[5];
		zoomOutIcons[0] = ResourceImages.getIcon(5597);
		zoomOutIcons[2] = 26222144;
		zoomOutIcons[3] = 26229824;
		zoomOutItem = EMenuItem.create(null, zoomOutIcons, "缩小", 0, 8421376, 67125248);
		add(zoomOutItem);
		zoomOutItem.addMouseListener(this);
		zoomOutItem.addMouseMotionListener(this);
		Object[] zoomInIcons = new Object[5];
		zoomInIcons[0] = ResourceImages.getIcon(5598);
		zoomInIcons[2] = 26222144;
		zoomInIcons[3] = 26229824;
		zoomInItem = EMenuItem.create(null, zoomInIcons, "放大", 0, 8421376, 67125248);
		add(zoomInItem);
		zoomInItem.addMouseListener(this);
		zoomInItem.addMouseMotionListener(this);
		// The buttons report presses to this listener; sliderItem gets only motion events plus the
		// action listener, so a click on it arrives in actionPerformed.
		addMouseListener(this);
		addMouseMotionListener(this);
		sliderItem.setEnabled(action.isEnabled());
	}

	public String getName() {
		return ".TZ";
	}

	public String getToolTipText() {
		return "缩放比例";
	}

	public void doLayout() {
		int h = (this.getHeight() - 16) / 2;
		if (ZoomSlider.labelWidth == 0) {
			ZoomSlider.labelWidth = EBeanUtilities.getTextWidth("100%", UIConstants.TITLE_FONT, 0, 0) * 4 / 3;
		}
		int labelWidth = ZoomSlider.labelWidth;
		// Free width after the label, the 100-pixel track and 42 pixels of buttons and gaps, split
		// in thirds. Example: width 300 and labelWidth 40 give unit 39, label at 39, zoom-out at
		// 118, sliderX 139, zoom-in at 244.
		int unit = (this.getWidth() - labelWidth - 100 - 42) / 3;
		EBeanUtilities.setBounds(sliderItem, this, unit, h, labelWidth, 16);
		int x = unit * 2 + labelWidth;
		EBeanUtilities.setBounds(zoomOutItem, this, x, h, 16, 16);
		x += 21;
		sliderX = x;
		x += 105;
		EBeanUtilities.setBounds(zoomInItem, this, x, h, 16, 16);
	}

	/**
	 * Inverse of the thumb placement in paintComponent: each half of the track is linear (left
	 * min..mid, right mid..max) with a 3-pixel snap to midValue at the centre. With min 10, mid
	 * 100, max 500, sliderX 139: x 164 gives 55, x 188 to 190 give 100, x 214 gives 300; points
	 * off the track clamp.
	 */
	private int valueAt(int x) {
		int sx = sliderX;
		if (x < sx) {
			return minValue;
		} else if (x > sx + 100) {
			return maxValue;
		}
		sx += 50;
		if (x >= sx - 1 && x <= sx + 1) {
			return midValue;
		}

		if (x > sx) {
			return (x - sx) * (maxValue - midValue) / 50 + midValue;
		}

		return (x - sliderX) * (midValue - minValue) / 50 + minValue;
	}

	/**
	 * y is the zoom value. Returns false for an unchanged value or, when applying, one outside the
	 * range; applying sends e.g. "150%" through the command router without touching currentValue,
	 * while not applying stores the value and repaints.
	 */
	protected boolean setValue(int y, boolean apply) {
		if (maxValue == 0) {
			currentValue = y;
			return true;
		}
		if (currentValue == y || (apply && (y < minValue || y > maxValue))) {
			return false;
		}

		if (apply) {
			app.getCommandRouter().doSpecial(12, 294, 0, y + "%");
		} else {
			currentValue = y;
			repaintTrack();
		}
		return true;
	}

	int getValue() {
		return currentValue;
	}

	private void repaintTrack() {
		if (trackBounds != null) {
			repaint(trackBounds);
		}
	}

	public void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		EBeanUtilities.drawHorizontalGradient((Graphics2D) g, 1, 1, getWidth() - 1, getHeight() - 1, (getHeight() - 1)/2, UIConstants.TABBEDPANE_NORMAL_COLOR_1, UIConstants.TABBEDPANE_NORMAL_COLOR_2, UIConstants.TABBEDPANE_NORMAL_COLOR_3,
				UIConstants.TABBEDPANE_NORMAL_COLOR_4);
		Stroke saveStroke = g2.getStroke();
		g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2.drawLine(1, 0, 1, this.getHeight());
		RenderingHints rh = g2.getRenderingHints();
		Color paint = g2.getColor();
		g2.setStroke(new BasicStroke(1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		int x = sliderX;
		int y = getHeight() / 2;
		g2.setPaint(UIConstants.APP_BACKCOLOR);
		g2.drawLine(x, y - 1, x + 100, y - 1);
		g2.setPaint(Color.white);
		g2.drawLine(x, y, x + 100, y);

		x += 50;
		g2.setPaint(UIConstants.APP_BACKCOLOR);
		g2.drawLine(x - 1, y - 3, x - 1, y + 3);
		g2.setPaint(Color.white);
		g2.drawLine(x, y - 3, x, y + 3);

		if (thumbBounds == null) {
			thumbBounds = new Rectangle();
		}
		int w = thumbWidth;
		int h = thumbHeight;
		// The hover image is used whenever hoverPart is non-zero, so over the track as well as the
		// thumb.
		Image thumb = hoverPart == 0 ? thumbImage : thumbHoverImage;
		if (thumb != null) {
			// Sizes are cached once read; Image.getWidth returns -1 while the image is still
			// loading, so the read is retried on the next paint.
			if (w <= 0)
				w = thumbWidth = thumb.getWidth(this);
			if (h <= 0)
				h = thumbHeight = thumb.getHeight(this);
		}
		// Thumb offset from sliderX, mirroring valueAt: with min 10, mid 100, max 500, value 300
		// gives 50+50*200/400 = 75 and value 55 gives 25; midValue and out-of-range values sit at
		// 50.
		int cx = 50;
		int cv = currentValue;
		if (cv != midValue && cv >= minValue && cv <= maxValue) {
			if (cv > midValue) {
				cx += 50 * (cv - midValue) / (maxValue - midValue);
			} else {
				cx = 50 * (cv - minValue) / (midValue - minValue);
			}
		}
		int sx = cx + sliderX;
		int sy = y - h / 2;
		// Rebuilt on each paint once the thumb height is known. It spans the track plus 5 pixels
		// each side, so the thumb's overhang gets repainted too.
		if (h > 0) {
			trackBounds = new Rectangle(sliderX - 5, sy, 110, h);
		}
		thumbBounds.setBounds(sx - 5, sy, 10, h);
		if (isEnabled() && thumb != null) {
			g2.drawImage(thumb, sx - w / 2, sy, w, h, this);
		}

		g2.setPaint(paint);
		g2.setStroke(saveStroke);
		g2.setRenderingHints(rh);
	}

	/**
	 * In hiddenMode the normal painting, children included, is replaced by a minus bar, a plus
	 * made of two bars, the label text and a bar thumb, each in the rollover colour while hovered,
	 * white otherwise, and the disabled colour whenever zoomOutItem is disabled.
	 */
	public void paint(Graphics g) {
		if (app.hiddenMode) {
			boolean enabled = zoomOutItem.isEnabled();
			g.setColor(enabled ? (zoomOutHover ? app.theme.statusBarRolloverScheme : Color.white) : app.theme.statusBarDisableScheme);
			g.fillRect(zoomOutItem.getLocation().x + zoomOutItem.getWidth() - 8, this.getHeight() / 2, 6, 2);
			g.setColor(enabled ? (zoomInHover ? app.theme.statusBarRolloverScheme : Color.white) : app.theme.statusBarDisableScheme);
			g.fillRect(zoomInItem.getLocation().x + 3, this.getHeight() / 2, 8, 2);
			g.fillRect(zoomInItem.getLocation().x + 3 + 3, this.getHeight() / 2 - 3, 2, 8);
			g.setColor(enabled ? (sliderHover ? app.theme.statusBarRolloverScheme : Color.white) : app.theme.statusBarDisableScheme);

			Point location = sliderItem.getLocation();
			if (sliderItem.getText() != null) {
				EBeanUtilities.paintText(g, sliderItem.getText(), location.x + 6, location.y, UIConstants.FONT, sliderItem.getWidth(), sliderItem.getHeight(), 1, 0, MouseEvent.BUTTON2_MASK);
			}
			paintThumb(g);
		} else {
			super.paint(g);
		}

	}

	/**
	 * Hidden-mode counterpart of paintComponent; here trackBounds starts at sliderX and is 105
	 * wide, and the thumb is a 4x11 bar instead of an image.
	 */
	private void paintThumb(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		int width = getWidth();

		int x = sliderX;
		int y = getHeight() / 2;
		g2.setColor(Color.white);
		g2.drawLine(x, y, x + 100, y);

		x += 50;
		g2.setColor(Color.white);
		g2.drawLine(x, y - 2, x, y + 2);

		if (thumbBounds == null) {
			thumbBounds = new Rectangle();
		}
		int w = thumbWidth;
		int h = thumbHeight;
		Image thumb = hoverPart == 0 ? thumbImage : thumbHoverImage;
		if (thumb != null) {
			if (w <= 0)
				thumbWidth = thumb.getWidth(this);
			if (h <= 0)
				h = thumbHeight = thumb.getHeight(this);
		}
		int cx = 50;
		int cv = currentValue;
		if (cv != midValue && cv >= minValue && cv <= maxValue) {
			if (cv > midValue) {
				cx += 50 * (cv - midValue) / (maxValue - midValue);
			} else {
				cx = 50 * (cv - minValue) / (midValue - minValue);
			}
		}
		int sx = cx + sliderX;
		int sy = y - h / 2;
		if (h > 0) {
			trackBounds = new Rectangle(sliderX, sy, 105, h);
		}
		thumbBounds.setBounds(sx - 5, sy, 10, h);
		if (isEnabled() && thumb != null) {
			g2.setColor(thumbHover ? app.theme.statusBarRolloverScheme : Color.white);
			g2.fillRect(sx - 1, y - 5, 4, 11);
		}
	}

	/**
	 * Classifies the pointer: 0 outside trackBounds, -1 on the track off the thumb, 1 on the
	 * thumb; the result overwrites hoverPart, ending a drag state of 2.
	 */
	private int updateHover(MouseEvent evt) {
		boolean hover = true;
		int part = -1;
		int x = evt.getX();
		int y = evt.getY();
		if (trackBounds == null || !trackBounds.contains(x, y)) {
			part = 0;
			hover = false;
		} else if (thumbBounds == null || !thumbBounds.contains(x, y)) {
			part = -1;
		} else {
			part = 1; // 鼠标选中滑块
		}
		// Children are hit-tested in screen coordinates against boxes inset from their corners,
		// with strict bounds leaving 13 interior pixels; only a child whose hover flag flips is
		// repainted.
		if (app.hiddenMode) {
			x = evt.getXOnScreen();
			y = evt.getYOnScreen();
			Point point = zoomOutItem.getLocationOnScreen();
			int ax = point.x + 3;
			int ay = point.y + 2;
			boolean b = zoomOutHover;
			zoomOutHover = ax < x && ay < y && ax + 12 + 2 > x && ay + 12 + 2 > y;
			if (zoomOutHover != b) {
				repaint(zoomOutItem.getBounds());
			}
			point = zoomInItem.getLocationOnScreen();
			ax = point.x - 1;
			ay = point.y + 2;
			b = zoomInHover;
			zoomInHover = ax < x && ay < y && ax + 12 + 2 > x && ay + 12 + 2 > y;
			if (zoomInHover != b) {
				repaint(zoomInItem.getBounds());
			}
			point = sliderItem.getLocationOnScreen();
			ax = point.x;
			ay = point.y;
			b = sliderHover;
			sliderHover = ax < x && ay < y && ax + sliderItem.getWidth() > x && ay + 16 > y;
			if (sliderHover != b) {
				repaint(sliderItem.getBounds());
			}
		}
		if (hover != thumbHover) {
			thumbHover = hover;
			if (isEnabled()) {
				repaintTrack();
			}
		}
		hoverPart = part;
		return part;
	}

	/**
	 * @see java.awt.event.MouseListener#mouseClicked(MouseEvent)
	 */
	public void mouseClicked(MouseEvent evt) {
	}

	/**
	 * @see java.awt.event.MouseListener#mousePressed(MouseEvent)
	 */
	public void mousePressed(MouseEvent evt) {
		ToolTip.TOOL_TIP.mousePressed(evt);

		if (!isEnabled()) {
			return;
		}
		
		Object obj = evt.getSource();
		// A press on a zoom button (the only children with this mouse listener) stops any old
		// repeat, steps once immediately, then starts the timer; in hiddenMode presses outside the
		// glyph hover boxes are ignored.
		if(obj != this){
			if (repeatTimer != null) {
				repeatTimer.stop();
			}
			pressedItem = null;

			if (EBeanUtilities.isLeftButton(evt)) {
				if(app.hiddenMode && !zoomOutHover && !zoomInHover){
					return;
				}
				pressedItem = (EMenuItem) obj;
				stepToValue();
				if (repeatTimer == null) {
					repeatTimer = new javax.swing.Timer(60, this);
					repeatTimer.setInitialDelay(500);
				}
				repeatTimer.start();
			}
		}else if(EBeanUtilities.isLeftButton(evt) && updateHover(evt) < 0){
			setValue(valueAt(evt.getX()), true);
		}
	}

	/**
	 * @see java.awt.event.MouseListener#mouseReleased(MouseEvent)
	 */
	public void mouseReleased(MouseEvent evt) {
		if (!isEnabled()){
			return;
		}
		// Clearing pressedItem makes the next timer tick stop and discard the timer in
		// actionPerformed.
		if (evt.getSource() != this) {
			pressedItem = null;
			return;
		}
		updateHover(evt);
	}

	/**
	 * @see java.awt.event.MouseListener#mouseEntered(MouseEvent)
	 */
	public void mouseEntered(MouseEvent evt) {
		Object obj = evt.getSource();
		if (obj == this) {
			int hp = hoverPart;
			// Skipped while dragging (hoverPart 2), and short-circuiting keeps updateHover from
			// running then. Leaving the track closes the tooltip; arriving from outside opens it.
			if (hp <= 1 && hp != updateHover(evt)) {
				if (hoverPart == 0) {
					ToolTip.TOOL_TIP.mouseExited(evt);
				} else if (hp == 0) {
					ToolTip.TOOL_TIP.mouseEntered(evt);
				}
				repaintTrack();
			}
		} else if (app.hiddenMode && (obj == sliderItem || obj == zoomOutItem || obj == zoomInItem)) {
			updateHover(evt);
		}
	}

	/**
	 * @see java.awt.event.MouseListener#mouseExited(MouseEvent)
	 */
	public void mouseExited(MouseEvent evt) {
		if (evt.getSource() != this) {
			return;
		}
		ToolTip.TOOL_TIP.mouseExited(evt);
		if (hoverPart == -1 || hoverPart == 1) {
			hoverPart = 0;
			thumbHover = false;
			repaintTrack();
		}
	}

	/**
	 * @see java.awt.event.MouseMotionListener#mouseDragged(MouseEvent)
	 */
	public void mouseDragged(MouseEvent e) {
		// Acts only if the press landed on the thumb or a drag is under way; each event sends the
		// command for the pointer's value, and setValue drops repeats and out-of-range values.
		if (isEnabled() && hoverPart > 0) {
			hoverPart = 2;
			setValue(valueAt(e.getX()), true);
		}
	}

	/**
	 * @see java.awt.event.MouseMotionListener#mouseMoved(MouseEvent)
	 */
	public void mouseMoved(MouseEvent e) {
		mouseEntered(e);
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent evt) {
		// Two sources: a click on sliderItem runs a router command, and repeatTimer ticks. A tick
		// keeps the timer while a button is pressed and either bit 2 of its masks is clear or the
		// step changed the value; otherwise the timer is stopped and dropped.
		if (evt.getSource() == sliderItem) {
			app.getCommandRouter().perform(2, 85, -1, null, 0, 0);
			return;
		}
		if (pressedItem != null) {
			if ((pressedItem.masks & 2) == 0 || stepToValue()) {
				return;
			}
		}
		repeatTimer.stop();
		repeatTimer = null;
	}

	/**
	 * Moves to the next multiple of stepSize in the button's direction, then clamps to [minValue,
	 * maxValue]. With step 10: from 105, zoom-in gives 115/10*10 = 110 and zoom-out 104/10*10 =
	 * 100; from 100, zoom-out gives 90. stepSize must be non-zero.
	 */
	private boolean stepToValue() {
		int delta = stepSize;
		int v = currentValue;
		v = (v + (pressedItem == zoomInItem ? delta : -1)) / delta * delta;
		if (v <= minValue) {
			v = minValue;
		} else if (v >= maxValue) {
			v = maxValue;
		}
		if (v != currentValue) {
			setValue(v, true);
			return true;
		}
		return false;
	}

	/**
	 * Returns early when unchanged, avoiding a repaint; sliderItem keeps the state taken from its
	 * action in the constructor.
	 */
	public void setEnabled(boolean enabled) {
		if (isEnabled() == enabled) {
			return;
		}
		super.setEnabled(enabled);
		zoomInItem.setEnabled(enabled);
		zoomOutItem.setEnabled(enabled);
		repaintTrack();
	}

	/**
	 * stepSize is always replaced, but only a change to min, max or mid repaints; currentValue is
	 * not clamped here.
	 */
	public void setRange(int min, int max, int mid, int step) {
		boolean changed = false;
		stepSize = step;
		if (minValue != min) {
			minValue = min;
			changed = true;
		}
		if (maxValue != max) {
			maxValue = max;
			changed = true;
		}
		if (midValue != mid) {
			midValue = mid;
			changed = true;
		}

		if (changed) {
			repaintTrack();
		}
	}

	/**
	 * Detaches this object's listeners and clears the children, images and thumbBounds; the item
	 * fields are null afterwards.
	 */
	public void release() {
		if (sliderItem != null) {
			sliderItem.removeActionListener(this);
			sliderItem = null;
		}
		if (zoomInItem != null) {
			zoomInItem.removeMouseListener(this);
			zoomInItem = null;
		}
		if (zoomOutItem != null) {
			zoomOutItem.removeMouseListener(this);
			zoomOutItem = null;
		}
		thumbImage = null;
		thumbHoverImage = null;
		thumbBounds = null;
		removeMouseListener(this);
		removeMouseMotionListener(this);
		this.removeAll();
	}
}
