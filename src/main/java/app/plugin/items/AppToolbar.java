/*
 * Builds a bar with a three-state select-all box and a button that starts upgrades for the checked
 * rows of an AppListPanel. The box changes only the check boxes of the panel's current page, while
 * the button walks every row the panel holds and clicks each row's own upgrade button, so each
 * upgrade runs through that row's handler. The button starts disabled, and the box starts disabled
 * when the panel has no page rows at construction.
 */
package app.plugin.items;

import emo.ebeans.EButton;
import emo.ebeans.ECheckBox;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPanel;

import app.plugin.PluginAdapter;
import plugin.appui.ButtonUI;
import y8.plugin.search.AppPage;

/**
 * The panel bar for operation.
 * This panel contains "SelectAll" and "UpgradeAll".
 */

public class AppToolbar extends JPanel implements ActionListener{

	private static final long serialVersionUID = 1L;
	
	private final AppListPanel panel;
	private ECheckBox selectAllBox;
	private EButton upgradeAllButton;
    AppPage pagerHost;
    
    private PluginAdapter listener;
	
    /**
     * Construct {@code AppToolbar} object.
     * @param panel - parent object (AppListPanel instance).
     */
	public AppToolbar(AppListPanel panel, PluginAdapter listener){
		setLayout(null);
		setPreferredSize(new Dimension(800, 40));
		this.panel = panel;
		this.listener = listener;
		initControls(0);
	}
	
	/** Construct child UI (used internal) */
	public void initControls(int pageCount) {
		// Each control is created only once, so a repeated call adds nothing.
		if(selectAllBox == null){
			selectAllBox = new ECheckBox("全选/全不选", false, '\0');
            selectAllBox.setThreeState(true);
            
			if(panel.getPageRows().size() == 0){
				selectAllBox.setEnabled(false);
			}
            add(selectAllBox);
            selectAllBox.addActionListener(this);
		}
		if(upgradeAllButton == null){
			upgradeAllButton = new EButton("升级全部已选应用");
			upgradeAllButton.setUI(new ButtonUI(listener));
			upgradeAllButton.addActionListener(this);
            upgradeAllButton.setEnabled(false);
			add(upgradeAllButton);
		}
	}
	
	public void doLayout() {
		int width = getWidth();
		// The button keeps its distance from the right edge: at width 1000 the offset is 200 and
		// the button sits at x 800.
		int offset = width - 800;
		selectAllBox.setBounds(20, 9, 100, 23);
		upgradeAllButton.setBounds(offset + 600, 11, 140, 23);
	}
	
	public void actionPerformed(ActionEvent e) {
		Object target = e.getSource();
		if(target == upgradeAllButton){
			ArrayList rowList = panel.getRows();
			Iterator it = rowList.iterator();
			ArrayList arr = new ArrayList();
			while(it.hasNext()){
				AppItemRow row = (AppItemRow)it.next();
				if(row.getCheckBox().isSelected()){
					arr.add(row);
				}
			}
			// Checked rows are all gathered before any is clicked; rows already upgrading or whose
			// descriptor state is 4 are skipped.
			it = arr.iterator();
			while(it.hasNext()){
				AppItemRow pr = (AppItemRow)it.next();
				if(!pr.getDescriptor().isUpgrading() && 
						pr.getDescriptor().getState() != 4){
					pr.getUpgradeButton().doClick();
				}
			}
		} else if(target == selectAllBox){
			int state = selectAllBox.getState();
			// A partial state 1 from a click is forced to the full state 2, selecting every page
			// row and enabling the upgrade button; state 0 clears them and disables it.
			if(state == 0){
				selectAllBox.setState(0);
				panel.setAllSelected(false);
				upgradeAllButton.setEnabled(false);
			} else if(state == 1 || state == 2){
				selectAllBox.setState(2);
				panel.setAllSelected(true);
				upgradeAllButton.setEnabled(true);
			}
		}
	}
	
	public ECheckBox getSelectAllBox(){
		return selectAllBox;
	}
	
	public EButton getUpgradeAllButton(){
		return upgradeAllButton;
	}
}
