package app.plugin.items;

import emo.ebeans.EBeanUtilities;
import emo.ebeans.EButton;
import emo.ebeans.ECheckBox;
import emo.ebeans.ELabel;
import emo.ebeans.UIConstants;
import emo.system.AppWindow;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JCheckBox;

import base.gui.util.Cursors;
import app.plugin.PluginEvent;
import app.plugin.PluginProvider;
import viewer.plugin.AppInfo;
import app.plugin.style.UiColors;
import y8.plugin.callback.CommandCallback;
import y8.plugin.search.AbstractAppPanel;
import y8.plugin.search.AppPage;
import app.plugin.search.ProgressPanel;
import y8.plugin.search.RatingBadge;

/**
 * The row panel for an upgradable application.
 * It shows a check box, the icon, name, release date, a link to the new
 * features, the build number, the current and the latest version, the size
 * and an upgrade button. While upgrading, a progress panel takes the place
 * of the size, the upgrade button and the action panel.
 */

public class AppItemRow extends AbstractAppPanel implements ActionListener, CommandCallback,
			MouseListener, PluginProvider {
	
	private static final long serialVersionUID = 1L;
	
	private ECheckBox checkBox;
	private ELabel iconLabel;
	private ELabel nameLabel;
	private ELabel dateLabel;
	private ELabel newFeatureLabel;
	private ELabel buildNumberLabel;
	private ELabel currentVersionTitle;
	private ELabel currentVersionLabel;
	private ELabel updateToTitle;
	private ELabel latestVersionLabel;
	private ELabel sizeLabel;
	private EButton upgradeButton;
	private ELabel actionPanel;
	
	private AppInfo app;
	AppPage host;
	private ProgressPanel progressPanel;
	private boolean pending;
	
	private AppListPanel parentList;
	
	/**
	 * the constructor of AppItemRow
	 * 
	 * @param host - the parent  component.
	 * @param app - the application detailed informations.
	 * @param parentList- The parent component of AppItemRow.
	 */
	public AppItemRow(AppPage host, AppInfo app, AppListPanel parentList){
		// Rows are fixed at 800×60 with a null layout. doLayout positions the right-side controls
		// from the actual width.
		setBorder(null);
		setLayout(null);
		setPreferredSize(new Dimension(800, 60));
		this.app = app;
		this.host = host;
		this.parentList = parentList;
		buildControls();
		// A row built for an app already upgrading starts directly in progress mode.
		setUpgrading(app.isUpgrading());
	}

	/**
	 * Build the controls which are added to the component. 
	 * the icon, name, release date, new function and ect
	 */
	private void buildControls(){
		// check box
		if(checkBox == null){
			// The first call creates the box. Later calls from setApp uncheck it instead.
			checkBox = new ECheckBox();
			checkBox.addActionListener(this);
			add(checkBox);
		}else{
			checkBox.setSelected(false);
		}
		checkBox.setBounds(20, 20, 20, 20);
		// Label：The icon of the application 
		if(iconLabel == null){
			iconLabel = new RatingBadge(host, app, null, null, false, (byte)1);
			((RatingBadge)iconLabel).setMode(2);
			add(iconLabel);
		}else{
			iconLabel.setIcon(app.getIcon());
		}
		// The icon is centred vertically in the 60-pixel row; a 32-pixel icon gets y 14.
		int y = (60 - app.getIcon().getIconHeight()) / 2; 
		int x = 60;
		iconLabel.setBounds(x, y, app.getIcon().getIconWidth()+8, app.getIcon().getIconHeight());
		
		// Label: Name
		if(nameLabel == null){
			nameLabel = new RatingBadge(host, app, Color.black, UiColors.accentColor, true, (byte)1);
			add(nameLabel);
		} else {
			((RatingBadge)nameLabel).update(app, true);
		}
		int w = EBeanUtilities.getTextWidth(nameLabel.getText(), UIConstants.FONT, 0, 0);
		// The name starts 16 pixels after the icon. A 32-pixel icon gives x = 60 + 32 + 16 = 108,
		// and the date shares this x.
		x += app.getIcon().getIconWidth() + 16;
		nameLabel.setBounds(x, 20, w + 8, 15);
		
		// Release date
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		if(dateLabel == null){
			// SimpleDateFormat.format throws on a null date, so a release date is required.
			Date date = app.getReleaseDate();
			dateLabel = new ELabel(df.format(date));
			dateLabel.setFont(UiColors.labelFont);
			dateLabel.setForeground(Color.DARK_GRAY);
			add(dateLabel);
		}else{
			dateLabel.setText(df.format(app.getReleaseDate()));
		}
		int dateWidth = EBeanUtilities.getTextWidth(dateLabel.getText(), UIConstants.FONT, 0, 0);
		dateLabel.setBounds(x, 35, dateWidth + 8, 15);
		
		// new feature
		if(newFeatureLabel == null){
			newFeatureLabel = new ELabel("新版功能");
			newFeatureLabel.setForeground(Color.blue);
			newFeatureLabel.setCursor(Cursors.linkCursor);
			newFeatureLabel.addMouseListener(this);
			add(newFeatureLabel);
		}
		w = EBeanUtilities.getTextWidth(newFeatureLabel.getText(), UIConstants.FONT, 0, 0);
		// The link sits 16 pixels after the measured date text.
		newFeatureLabel.setBounds(x + dateWidth + 16, 28, w, 20);
		
		// build number
		if(buildNumberLabel == null){
			// The bounds of the build, version and size labels are set in doLayout, not here.
			buildNumberLabel = new ELabel(app.getBuildNumber() + "");
			add(buildNumberLabel);
		} else {
			buildNumberLabel.setText(app.getBuildNumber() + "");
		}
		
		// current version
		if(currentVersionTitle == null){
			currentVersionTitle = new ELabel("当前版本");
			add(currentVersionTitle);
		}
		if(currentVersionLabel == null){
			currentVersionLabel = new ELabel(app.getCurrentVersion());
			add(currentVersionLabel);
		} else {
			currentVersionLabel.setText(app.getCurrentVersion());
		}
		
		// latest version
		if(updateToTitle == null){
			updateToTitle = new ELabel("可更新至");
			add(updateToTitle);
		}	
		if(latestVersionLabel == null){
			latestVersionLabel = new ELabel(app.getLatestVersion());
			add(latestVersionLabel);
		} else {
			latestVersionLabel.setText(app.getLatestVersion());
		}
		
		// size
		if(sizeLabel == null){
			sizeLabel = new ELabel(app.getSize());
			add(sizeLabel);
		} else {
			sizeLabel.setText(app.getSize());
		}
		
		// upgrade button
		if(upgradeButton == null){
			upgradeButton = new EButton("升级");
			upgradeButton.addActionListener(this);
			add(upgradeButton);
		}
		if(actionPanel == null) {
			actionPanel = new RatingBadge(host, app, Color.BLACK, UiColors.accentColor, true, (byte) 2);
			add(actionPanel);
		} else {
			((RatingBadge) actionPanel).update(app, false);
		}
	}

	/**
	 * Replaces the application shown by this row and refreshes its controls.
	 */
	public void setApp(AppInfo app){
		this.app = app;
		buildControls();
		// A rebound row drops any pending cancel from the app it showed before.
		pending = false;
		setUpgrading(this.app.isUpgrading());
		revalidate();
		repaint();
	}
	
	/**
	 * Get the upgrade button.
	 */
	public EButton getUpgradeButton(){
		return upgradeButton;
	}
	
	/**
	 * Gets the check box of the row.
	 * @return the check box in the row.
	 */
	public JCheckBox getCheckBox(){
		return checkBox;
	}

	public void doLayout(){
		int width = getWidth();
		// There are two modes. Width 800 puts the button at x 716, the size at 630 and the action
		// panel at 485. While upgrading, the progress panel replaces all three at x 497.
		if(progressPanel == null){
			int y = 20;
			int w = EBeanUtilities.getTextWidth(sizeLabel.getText(), UIConstants.FONT, 0, 0);
			upgradeButton.setBounds(width - 84, y, 74, 22);
			sizeLabel.setBounds(width - 84 - 86, y, w + 2, 20);
			actionPanel.setBounds(width - 84 - 231, 10, 138, 50);
		}else{
			progressPanel.setBounds(width - 84 - 219, 15, 290, 40);
		}
		
		currentVersionLabel.setBounds(width - 365, 20, 54, 15);
		latestVersionLabel.setBounds(width - 365, 35, 54, 15);
		
		buildNumberLabel.setBounds(width - 481, 28, 54, 15);
		currentVersionTitle.setBounds(width - 419, 20, 54, 15);
		updateToTitle.setBounds(width - 419, 35, 54, 15);
	}
	
	public void actionPerformed(ActionEvent e){
		Object target = e.getSource();
		if(progressPanel != null && target == progressPanel.getCancelButton()){ 
			//cancel upgrade
			pending = true;
			setUpgrading(false);
			host.sendCommand(27, app);
		}
		else if(target == upgradeButton){
			//start upgrade
			setUpgrading(true);
			host.upgradeApp(app, this);
		}
		else if(target == checkBox){
			// Each check box toggle recomputes the toolbar's select-all state.
			parentList.refresh();
		}
	}
	  
	/**
	 * progressPanel is non-null exactly while in progress mode. A repeated true does nothing, and
	 * false re-adds the size, button and action controls.
	 */
	private void setUpgrading(boolean flag){
		if(flag){
			if(progressPanel == null){
				progressPanel = new ProgressPanel(this);
				if(sizeLabel != null){
					remove(sizeLabel);
					remove(upgradeButton);
					remove(actionPanel);
				}
				add(progressPanel);
			}
		}
		else{
			if(sizeLabel != null){
				add(sizeLabel);
				add(upgradeButton);
				add(actionPanel);
			}
			if(progressPanel != null) remove(progressPanel);
			progressPanel = null;
		}
		revalidate();
		repaint();
	}
	
	//implements CommandCallback
	public void onEvent(int command, Object obj){
		if (progressPanel != null) {
			// A float[] carries {current, total}. Any other payload ends progress mode.
			if (obj instanceof float[]) {
				float[] progress = (float[]) obj;
				progressPanel.setProgress(progress[0], progress[1]);
			} else {
				setUpgrading(false);
			}
		}
	}
	
	public synchronized boolean isPending(){
		return pending;
	}
	
	public void clearPending(){
		pending = false;
	}

	//implements MouseListener
	public void mouseClicked(MouseEvent e){
		//显示新版功能信息
		new FeatureDialog(AppWindow.getInstance(null).getFrame(), app, upgradeButton);
	}

	public void mousePressed(MouseEvent e){}
	public void mouseReleased(MouseEvent e){}
	public void mouseEntered(MouseEvent e){}
	public void mouseExited(MouseEvent e){}
	
	/**
	 * Updates the progress of this row from a plugin event for its application.
	 */
	public void register(PluginEvent event) {
		// Events for other apps, or for rows not in progress mode, are ignored. Type 6 is ignored,
		// 1 updates progress, 0 ends progress, and 2 sets progress (0, -1).
		if (event.getTargetId() == app.getId() && progressPanel != null) {
			int type = event.getType();
			if (type == 6) {
				return;
			} else if(type == 1){
				float current = event.getFirstValue();
				float total   = event.getSecondValue();
				progressPanel.setProgress(current, total);
			} else if(type == 0){
				setUpgrading(false);
			} else if (type == 2){
				progressPanel.setProgress(0, -1);
			}
		}
	}

	@Override
	public AppInfo getDescriptor() {
		return app;
	}
}
