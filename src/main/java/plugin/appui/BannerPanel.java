/*
 * Shows a rotating banner over an array of apps: one item button per app, plus a rating badge,
 * score label and install panel that follow the selected app. selectItem alone changes
 * currentIndex and refreshes the image and those widgets. A Swing timer advances the selection
 * every five seconds while the mouse is outside the panel. A left-button release above the bottom
 * 66-pixel bar opens the selected app through the owning page.
 */
package plugin.appui;

import emo.ebeans.EBeanUtilities;
import emo.system.AppWindow;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

import app.plugin.PluginAdapter;
import app.plugin.PluginEventListener;
import viewer.plugin.AppInfo;
import app.plugin.style.UiColors;
import y8.plugin.search.AppPage;
import y8.plugin.search.RatingBadge;

/**
 * Banner panel. Shows the image of the selected app and, in a translucent
 * bottom bar, the item buttons, the rating and the install panel.
 */
public class BannerPanel extends JPanel implements ActionListener, PluginEventListener {
	
	private Image image;
	private int imageStyle;		//0, 1, 2
	
	public static final int WIDTH = 600;
	public static final int HEIGHT = 212;
	
	private Timer timer;
	private int currentIndex;
	
	private AppPage owner;
	private AppInfo[] items;
	private PluginAdapter listener;
	
	private RatingBadge badge;
	private JLabel titleLabel;
	private InstallButton infoPanel;
	private ItemButton[] itemButtons;
	private Color bgColor;
	
	/**
	 * Needs a non-empty items array: item 0 supplies the first image, badge, score and install
	 * panel, and its button starts selected to match currentIndex 0.
	 */
	public BannerPanel(AppPage owner, AppInfo[] items, PluginAdapter listener) {
		this.owner = owner;
		this.items = items;
		this.listener = listener;
		
		bgColor = new Color(0x806F6F6F, true);
		setPreferredSize(new Dimension(WIDTH, HEIGHT));
		imageStyle = 2;
		
		final int n = items.length;
		itemButtons = new ItemButton[n];
		for (int i = 0; i < n; i++) {
			ItemButton button = new ItemButton(items[i], this, i);
			add(button);
			itemButtons[i] = button;
			if (i == 0) {
				button.setSelected(true);
			}
		}
		
		AppInfo item = items[0];
		badge = new RatingBadge(owner, item, Color.white, UiColors.accentColor, true, (byte)1);
		add(badge);
		
		titleLabel = new JLabel(item.getScore() + "分");
		titleLabel.setForeground(Color.white);
		add(titleLabel);
		
		image = item.getBannerIcon().getImage();
		infoPanel = new InstallButton(owner, item, owner, listener);
		add(infoPanel);
		
		// With one app there is nothing to rotate, so timer stays null; later uses of timer check
		// for null.
		if (n > 1) {
			//rotates the shown item every 5 seconds
			timer = new Timer(5000, this);
			timer.start();
		}
		
		// Needed so the overridden mouse handlers run without any added listener.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
	}
	
	public void release() {
		if (timer != null) {
			timer.stop();
		}
		
		AppWindow.getInstance(this).putProperty(BannerPanel.class, currentIndex == 0 ? null : Integer.valueOf(currentIndex));
	}
	
	/**
	 * Returns early for the current index; revalidate is needed because new score text can change
	 * the label width that doLayout reads.
	 */
	public void selectItem(int buttonIndex) {
		final int old = currentIndex;
		if (old == buttonIndex) {
			return;
		}
		
		currentIndex = buttonIndex;
		itemButtons[old].setSelected(false);
		itemButtons[buttonIndex].setSelected(true);
		
		AppInfo item = items[buttonIndex];
		image = item.getBannerIcon().getImage();
		
		badge.update(item, true);
		titleLabel.setText(item.getScore() + "分");
		infoPanel.setApp(item);
		
		revalidate();
		repaint();
	}
	
	/**
	 * Wraps around: with three apps, index 2 goes to (2+1)%3 = 0. Off screen the timer stops, and
	 * the next mouse exit restarts it.
	 */
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == timer) {
			if (isShowing()) {
				selectItem((currentIndex + 1) % itemButtons.length);
			}
			else {
				timer.stop();
			}
		}
	}
	
	/**
	 * The clickable area excludes the 66-pixel bottom bar and, through the strict comparisons, the
	 * edge pixels; processMouseEvent uses the same test.
	 */
	@Override
	protected void processMouseMotionEvent(MouseEvent event) {
		if (event.getID() == MouseEvent.MOUSE_MOVED) {
			int x = event.getX();
			int y = event.getY();
			if (x > 0 && x < getWidth() && y > 0 && y < getHeight() - 66) {
				setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}
			else {
				setCursor(Cursor.getDefaultCursor());
			}
		}
		super.processMouseMotionEvent(event);
	}
	
	/**
	 * Pausing on entry keeps the shown app from changing under the pointer, so a release opens the
	 * app that is visible.
	 */
	@Override
	protected void processMouseEvent(MouseEvent event) {
		int x = event.getX();
		int y = event.getY();
		boolean inClickArea = (x > 0 && x < getWidth() && y > 0 && y < getHeight() - 66);
		switch (event.getID()) {
		case MouseEvent.MOUSE_ENTERED:
			if (inClickArea) {
				setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}
			if (timer != null) {
				timer.stop();
			}
			break;
		case MouseEvent.MOUSE_EXITED:
			setCursor(Cursor.getDefaultCursor());
			if (timer != null) {
				timer.start();
			}
			break;
		case MouseEvent.MOUSE_RELEASED:
			if (inClickArea && EBeanUtilities.isLeftButton(event)) {
				owner.open(items[currentIndex]);
			}
			break;
		}
		super.processMouseEvent(event);
	}
	
	/**
	 * Buttons are 50 wide on a 66-pixel step, the badge and score label share the x after the last
	 * button, and the install panel sits 81 pixels further on. Example: width 600, three buttons,
	 * install panel 200 wide: widthAll = 150+96+65+200 = 511, x = 44, buttons at 44, 110 and 176,
	 * badge at 242, install panel at 323.
	 */
	@Override
	public void doLayout() {
		int w = getWidth();
		int top = getHeight()-66;
		
		int numAppBtns = itemButtons.length;
		
		Dimension badgeSize = badge.getPreferredSize();
		
		Dimension logoPanelSize = infoPanel.getPreferredSize();
		
		int widthAll = numAppBtns*50+96+65+logoPanelSize.width;
		int x = (w-widthAll)/2;
		for (int i = 0; i < numAppBtns; i++, x+=66) {
			itemButtons[i].setBounds(x, top+8, 50, 50);
		}
		badge.setBounds(x, top+8, badgeSize.width, badgeSize.height);
		
		Dimension titleSize = titleLabel.getPreferredSize();
		int titleHeight = 16;
		titleLabel.setBounds(x, top+8+25, titleSize.width, titleHeight);
		x += 81;
		
		infoPanel.setBounds(x, top+(66-logoPanelSize.height)/2, logoPanelSize.width, logoPanelSize.height);
	}
	
	/**
	 * The gray fill covers what a centered, tiled or unloaded image leaves bare; the translucent
	 * bar is drawn last so it overlays the image, and child widgets paint over it.
	 */
	@Override
	protected void paintComponent(Graphics g) {
		int w = getWidth();
		int h = getHeight();
		
		g.setColor(Color.lightGray);
		g.fillRect(0, 0, w, h);
		
		if (image != null) {
			int imgWidth = image.getWidth(this);
			int imgHeight = image.getHeight(this);
			switch (imageStyle) {
			case 0:
				int x = (w-imgWidth)/2;
				int y = (h-imgHeight)/2;
				g.drawImage(image, x, y, this);
				break;
			case 1:
				for (x = 0; x < w; x += imgWidth) {
					for (y = 0; y < h; y += imgHeight) {
						g.drawImage(image, x, y, this);
					}
				}
				break;
			case 2:
				g.drawImage(image, 0, 0, w, h, this);
				break;
			}
		}
		
		g.setColor(bgColor);
		g.fillRect(0, h-66, w, 66);
	}
	
}
