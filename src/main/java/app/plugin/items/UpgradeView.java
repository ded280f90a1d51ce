package app.plugin.items;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JScrollPane;

import app.plugin.PluginAdapter;
import app.plugin.PluginEvent;
import viewer.plugin.AppInfo;
import viewer.plugin.Category;
import viewer.plugin.ScrollContentPane;
import y8.plugin.search.AppPage;
import y8.plugin.search.ScrollContainer;

/**
 * The upgrade view to show.
 */

public class UpgradeView extends AppPage {

	private static final long serialVersionUID = 1L;
	
	private AppListPanel list;
	private UpgradeBanner banner;
	private JScrollPane scrollPane;
	private AppToolbar toolbar;
    private AppInfo[] apps;
    
    private PluginAdapter host;
	
    /**
     * UpgradeView constructor.
     * @param scrollPane - the scroll pane used for containing UpgradeView.
     * @param cat - the category instance contains upgradeable application information.
     * @param host - the plugin adapter.
     */
	public UpgradeView(ScrollContentPane scrollPane, Category cat, PluginAdapter host) {
		super(scrollPane, cat, host);
		this.host = host;
		setLayout(null);
		// The UI is built only when onEvent delivers the app array. Until then doLayout falls
		// back to the superclass.
		sendCommand(18, 1);
	}
	
	public Dimension getPreferredSize() {
		return new Dimension(800, 600);
	}
	
	private void buildUI(AppInfo[] items) {
		if(banner == null){
			// A null array shows a count of 0.
			banner = new UpgradeBanner(items == null ? 0 : items.length, host);
			add(banner);
		} else {
			banner.setCount(items == null ? 0 : items.length);
		}
		
		if(list == null){
			list = new AppListPanel(this, items, host);
		}
		else{
			list.setApps(items);
			// The toolbar already exists here, because list and toolbar are created in the same
			// first call.
			syncSelection();
		}
		
		if(scrollPane == null){
			scrollPane = new ScrollContainer(list, 20, 31);
	        scrollPane.getVerticalScrollBar().setUnitIncrement(60);
			scrollPane.setBorder(null);
			add(scrollPane);
		}
		
		// The toolbar is created after the list because its constructor reads the list's page
		// rows.
		if(toolbar == null){
			toolbar = new AppToolbar(list, host);
			add(toolbar);
		}
	}
	
	public void doLayout(){
		// scrollPane being set implies the banner and toolbar exist. At height 600, the banner is
		// at 0, the scroll pane at 60 with height 500, and the toolbar at 560.
		if(scrollPane != null){
			int tb = 0;
			int width = getWidth();
			int height = getHeight();
			banner.setBounds(0, tb, width, 60);
			tb += 60;
			scrollPane.setBounds(0, tb, width, height - 100);
			toolbar.setBounds(0, tb + (height - 100), width, 40);
		} else {
			super.doLayout();
		}
	}

	@Override
	public void onEvent(int command, Object single) {
		// The payload must be an AppInfo[] or null; anything else fails the cast.
		apps = (AppInfo[])single;
		buildUI(apps);
		revalidate();
		repaint();
	}

	@Override
	public boolean isPending() {
		// The view itself is never pending; only rows are.
		return false;
	}

	@Override
	public void clearPending() {
	}
	
	/** 
	 * Event handling process.
	 * Passes the event to the list; if the event type is 0,
	 * reloads the upgradable applications.
	 */
	@Override
	public void handleEvent(PluginEvent event){
		list.onEvent(event);
		// Rows see the event first, so a finished row leaves progress mode before the list reloads
		// through queryValue(18).
		if(event.getType() == 0){
			onEvent(25, queryValue(18));
		}
	}
	
	/**
	 * Counts checked rows on the current page only. 0 gives state 0 with the button disabled, some
	 * gives state 1, and all gives state 2. An empty page falls into state 0.
	 */
	public void syncSelection(){
		ArrayList rows = list.getPageRows();
		int count = 0;
		if(rows == null) return;
		Iterator it = rows.iterator();
		while(it.hasNext()){
			AppItemRow pr = (AppItemRow)it.next();
			if(pr.getCheckBox().isSelected()){
				count++;
			}
		}
		toolbar.setEnabled(rows.size() != 0);
		toolbar.getSelectAllBox().setEnabled(rows.size() != 0);
		if(count == 0){
			toolbar.getSelectAllBox().setState(0);
			toolbar.getUpgradeAllButton().setEnabled(false);
		} else if(count > 0 && count < rows.size()){
			toolbar.getSelectAllBox().setState(1);
			toolbar.getUpgradeAllButton().setEnabled(true);
		} else if(count == rows.size()){
			toolbar.getSelectAllBox().setState(2);
			toolbar.getUpgradeAllButton().setEnabled(true);
		}
	}
}
