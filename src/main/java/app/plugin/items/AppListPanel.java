package app.plugin.items;

import emo.ebeans.EBeanUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;

import app.plugin.PluginAdapter;
import app.plugin.PluginEvent;
import viewer.plugin.AppInfo;
import viewer.plugin.Category;
import app.plugin.style.UiColors;
import y8.plugin.paging.PagerListener;
import y8.plugin.search.AbstractAppPanel;
import y8.plugin.search2.Pager;

/**
 * The panel of application list.
 */

public class AppListPanel extends AbstractAppPanel implements PagerListener{
	
	private static final long serialVersionUID = 1L;
	
	private boolean allSelected;
	private ArrayList pageRows = new ArrayList();
	private Pager pager;
	
	private UpgradeView host;
	private AppInfo[] apps;
	ArrayList rows = new ArrayList();
	
	private PluginAdapter listener;
	
	/**
	 * AppListPanel construction.
	 */
	public AppListPanel(UpgradeView host, AppInfo[] items, PluginAdapter listener){
		setOpaque(true);
		setBackground(new Color(248, 248, 248));
		this.host = host;
		this.listener = listener;
		Category cat = host.getCategory();
		// Pager.lastPage is static and shared by every pager. It is reset to 0 when the category
		// title changed or the page lies outside 0..max-1. Example: 45 apps gives max = (45 + 19) /
		// 20 = 3.
		if(cat.count > 20){
			// There are more applications than a page available.
			String name = cat.title;
			int page = Pager.lastPage;
			int max = (cat.count + 20 - 1) / 20;
			if(!name.equals(Pager.lastTitle) || page < 0 || page >= max){
				Pager.lastPage = 0;
			}
		}
		// The title is recorded so the next panel built for the same category keeps the remembered
		// page.
		Pager.lastTitle = cat.title;
		setApps(items);
	}
	
	/**
	 * Sets whether the selected state of all {@code AppItemRow}s:
	 * true means all {@code AppItemRow}s is selected, false otherwise.
	 * @param allSelected - all items selected or not.
	 */
	public void setAllSelected(boolean allSelected){
		// The flag is stored, but only rows on the current page get their check box updated.
		this.allSelected = allSelected;
		if(pageRows == null) return;
		int count = pageRows.size();
		for(int k = 0; k < count; k++){
			((AppItemRow)pageRows.get(k)).getCheckBox().setSelected(allSelected);
		}
	}
	
	/**
	 * Gets {@code AppItemRow}s in a page, that is, the current page.
	 * @return the rows of current page.
	 */
	public ArrayList getPageRows(){
		return pageRows;
	}
	
	/**
	 * Every row receives the event, not just the rows on the current page, so progress reaches
	 * rows on other pages too.
	 */
	public void onEvent(PluginEvent e) {
		if(rows != null){
			Iterator it = rows.iterator();
			while(it.hasNext()){
				AppItemRow row = (AppItemRow)it.next();
				row.register(e);
			}
		}
	}
	
	/**
	 * Set application list.
	 * @param items - the applications content.
	 */
	public void setApps(AppInfo[] items){
		this.apps = items;
		removeAll();
		if(items == null){
			revalidate();
			repaint();
			return;
		}
		// -1 means no pager exists yet. In that case one is created; otherwise the current page is
		// kept and only the total is updated.
		int index = -1;
		if(pager != null){
			index = pager.getCurrentPage();
		}
		int offset = 0;
		int width  = items == null ? 0 : items.length;
		// Paging applies only to category type 18 with more than 20 apps. Otherwise the pager is
		// dropped and all apps are laid out in one block.
		if(((short)host.getCategory().type == 18) && width > 20){
			if(-1 == index){
				pager = new Pager(this, host.getCategory().count, true, listener);
			} else {
				pager.setTotal(width, index);
			}
			int page = pager.getCurrentPage();
			// Example: 45 apps on page 2 (the last of 3) gives offset 40 and width 5. Every other
			// page shows 20.
			offset = page * 20;
			if(pager.getPageCount() - 1 == page){
				width = width - offset;
			} else {
				width = 20;
			}
		} else {
			pager = null;
		}
		
		// syncRows must run first, because layoutRows takes rows from rows by absolute index
		// offset + count + k.
		syncRows();
		layoutRows(offset, width);
	}
	
	/**
	 * page is zero-based. The last page shows the remainder and every other page shows 20.
	 */
	public void requestPage(int page){
		if(pager != null){
			int offset = 20 * page;
			int count  = -1;
			if(pager.getPageCount() - 1 == page){
				count = apps.length - offset;
				layoutRows(offset, count);
			} else {
				count = 20;
				layoutRows(offset, count);
			}
			refresh();
		}
	}
	
	/**
	 * Recomputes the toolbar's select-all state from the current page rows.
	 */
	public void refresh(){
		host.syncSelection();
	}
	
	/**
	 * Keeps the page rows whose app id lies in apps[offset .. offset+len), drops the rest, then
	 * appends rows taken from rows.
	 */
	private void layoutRows(int offset, int len){
		removeAll();
		
		int count = pageRows.size();
		for(int k = 0; k < count; k++){
			AppItemRow pr = (AppItemRow)pageRows.get(k);
			int temp = pr.getDescriptor().getId();
			boolean matched = false;
			for(int i = 0; i < len; i++){
				AppInfo d = apps[offset + i];
				if(d.getId() == temp){
					matched = true;
					break;
				}
			}
			// After a removal, k is stepped back so the element that shifted into slot k is also
			// checked.
			if(!matched){
				pageRows.remove(k);
				count--;
				k--;
			}
		}
		if(count < len){
			for(int k = 0; k < len - count; k++){
				AppItemRow pr = (AppItemRow)rows.get(offset + count + k);
				pageRows.add(pr);
			}
		}
		
		int cy = 0;
		for(int k = 0; k < len; k++){
			AppItemRow row = (AppItemRow)pageRows.get(k);
			if(k % 2 == 0){
				row.setBackground(UiColors.evenRowColor);
			} else {
				row.setBackground(UiColors.oddRowColor);
			}
			EBeanUtilities.added(row, this, 0, cy, 0, 0);
			cy += row.getPreferredSize().height;
		}
		
		if(pager != null){
			EBeanUtilities.added(pager, this, 0, cy, 0, 0);
			pager.setSize(pager.getPreferredSize());
			cy += pager.getPreferredSize().height;
		}
		// The preferred height sums the row heights and, when present, the pager placed below them.
		setPreferredSize(new Dimension(775, cy));
		
		revalidate();
		repaint();
	}
	
	public ArrayList getRows(){
		return rows;
	}
	
	/**
	 * Drops rows whose app id is no longer in apps, then adds new rows and orders rows as apps.
	 * Matching is by id, at O(rows × apps).
	 */
	private void syncRows(){
		int count = rows.size();
		int c = apps.length;
		for(int k = 0; k < count; k++){
			AppItemRow pr = (AppItemRow)rows.get(k);
			int temp = pr.getDescriptor().getId();
			boolean matched = false;
			for(int i = 0; i < c; i++){
				AppInfo d = apps[i];
				if(d.getId() == temp){
					matched = true;
					break;
				}
			}
			if(!matched){
				rows.remove(k);
				count--;
				k--;
			}
		}
		if(count < c){
			ArrayList synced = new ArrayList();
			for(int i = 0; i < c; i++){
				AppItemRow pr = null;
				for(int j = 0; j < count; j++){
					AppItemRow r = (AppItemRow)rows.get(j);
					if(r.getDescriptor().getId() == apps[i].getId()){
						pr = r;
						break;
					}
				}
				if(pr == null){
					pr = new AppItemRow(host, apps[i], this);
				}
				synced.add(pr);
			}
			rows.clear();
			rows.addAll(synced);
		}
	}
}
