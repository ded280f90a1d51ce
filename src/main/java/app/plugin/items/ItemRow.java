/*
 * A 60 px row for one AppInfo, showing its icon, a name badge, a second text line, the release
 * date, a delete button and a status badge. refresh creates each child on its first call and
 * updates it on later calls, so setItem reuses the same components. doLayout places the controls
 * on the right, working leftward from the row's right edge. The delete button passes the item to
 * the owning page's deleteItem.
 */
package app.plugin.items;

import emo.ebeans.EBeanUtilities;
import emo.ebeans.EButton;
import emo.ebeans.ELabel;
import emo.ebeans.UIConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JPanel;

import app.plugin.PluginAdapter;
import viewer.plugin.AppInfo;
import app.plugin.style.UiColors;
import y8.plugin.search.AbstractAppPanel;
import y8.plugin.search.AppPage;
import y8.plugin.search.RatingBadge;
import plugin.appui.ButtonUI;

public class ItemRow extends AbstractAppPanel implements ActionListener{

	private static final long serialVersionUID = 1L;

	private ELabel nameLabel;
	
	private ELabel sizeLabel;
	
	private ELabel dateLabel;
	
	private ELabel iconLabel;
	
	private AppInfo item;
	private ELabel statusLabel;
	
	EButton deleteButton;
	JPanel container;
	
	private AppPage owner;

	private PluginAdapter context;
	
	public ItemRow(AppPage owner, AppInfo item, PluginAdapter context) {
		this.setBorder(null);
		this.setLayout(null);
		this.owner = owner;
		this.item = item;
		this.context = context;
		
		this.setPreferredSize(new Dimension(800,60));
		
		refresh();
	}
	
	
	public void refresh() {
		Icon icon = item.getIcon();
		// This centres the icon vertically, e.g. a 48 px icon gives y = 6.
		int y = (60 - icon.getIconHeight()) / 2;
		int x = 8;

		if(iconLabel==null) {
			iconLabel = new RatingBadge(owner, item, null, null, false, (byte) 1);
			((RatingBadge)iconLabel).setMode(0x00000002);
			
			iconLabel.added(this,x, y);
		}else {
			iconLabel.setIcon(icon);
			iconLabel.setBounds(x, y, icon.getIconWidth(),icon.getIconHeight());
		}

		
		if(nameLabel==null) {
			nameLabel = new RatingBadge(owner, item, Color.black, UiColors.accentColor, true, (byte) 1);
			this.add(nameLabel);
		}else {
			((RatingBadge)nameLabel).update(item, true);
		}
		// The badge is as wide as its text in UIConstants.FONT plus 8 px, and it starts 8 px to
		// the right of the icon.
		int w = EBeanUtilities.getTextWidth(nameLabel.getText(), UIConstants.FONT, 0, 0);
		nameLabel.setBounds(x  + icon.getIconWidth() + 8, 10, w + 8, 15);
		
		//name label
		if(sizeLabel==null) {
			// sizeLabel holds the item's name, drawn at y = 28 under the name badge.
			sizeLabel = new ELabel(item.getName());
			sizeLabel.setFont(UiColors.labelFont);
			sizeLabel.setForeground(Color.DARK_GRAY);
		}else {
			sizeLabel.setText(item.getName());
		}
		w = EBeanUtilities.getTextWidth(sizeLabel.getText(), UIConstants.FONT, 0, 0);
		sizeLabel.added(this, x + icon.getIconWidth() + 8, 28);
		
		//date label
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		if(dateLabel==null) {
			Date date = item.getReleaseDate();
			dateLabel = new ELabel(sdf.format(date));
			this.add(dateLabel);
		}else {
			dateLabel.setText(sdf.format(item.getReleaseDate()));
		}
		
		if(deleteButton==null) {
			deleteButton = new EButton("删除");
			deleteButton.setUI(new ButtonUI(context));
			this.add(deleteButton);
			deleteButton.addActionListener(this);
		}
		// The enabled state is set on every refresh, so a later setItem updates it.
		deleteButton.setEnabled(!item.isBuiltin());
		
		if(statusLabel == null) {
			statusLabel = new RatingBadge(owner, item, Color.BLACK, UiColors.accentColor, true, (byte) 2);
			this.add(statusLabel);
		}else  {
			((RatingBadge)statusLabel).update(item, false);
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Only the delete button has this listener, and the source check keeps any other source
		// from deleting.
		if(e.getSource()==deleteButton) {
			owner.deleteItem(this.item, null);
		}
		
	}
	
	@Override
	public void doLayout() {
		
		// This reads children that refresh creates, and the constructor runs refresh, so they
		// exist by then.
		int x= this.getWidth();
		int aw = 74, ah = 22, space = 8;
		
		// For a width of 800, the button sits at 718, the status badge at 532, and the date at
		// 444.
		x = x-space-aw;
		deleteButton.setBounds(x, 19, aw, ah);
		
		// leave room for the status label
		x = x -146;
		statusLabel.setBounds(x-40, 10, 138, 60);

		int y = 20;
		
		x = x - 128;
		dateLabel.setBounds(x, y, 120, 20);
		
		int w = 32;
		
		//单纯的设置宽度
		sizeLabel.setSize(x-w-item.getIcon().getIconWidth(),sizeLabel.getHeight());
	}


	public void setItem(AppInfo item) {
		this.item = item;
		// refresh runs first so revalidate lays out the new text and button state.
		refresh();
		this.revalidate();
		this.repaint();
	}
}
