/*
 * Shows an application array as stacked ItemRow rows and, for category types 19 and 20 with more
 * than 20 apps, pages them 20 at a time with a Pager placed under the last row. The constructor
 * checks the static Pager.lastPage shared by all pagers before setApps picks the page offset and
 * row count, and the pager then calls requestPage for later pages. Both paths end in layoutItems,
 * which reuses ItemRow objects from page to page.
 */
package app.plugin.items;

import emo.ebeans.EBeanUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;

import app.plugin.PluginAdapter;
import viewer.plugin.AppInfo;
import viewer.plugin.Category;
import app.plugin.style.UiColors;
import y8.plugin.paging.PagerListener;
import y8.plugin.search.AbstractAppPanel;
import y8.plugin.search.AppPage;
import y8.plugin.search2.Pager;

public class AppPagedPanel extends AbstractAppPanel implements PagerListener {
	
	private static final long serialVersionUID = 1L;
	
	private AppInfo[] apps;
	private ArrayList items = new ArrayList();
	private Pager pager;
	
	private AppPage host;
	
	private PluginAdapter listener;
	
	public AppPagedPanel(AppPage host, AppInfo[] items, PluginAdapter listener){
		this.listener = listener;
		setOpaque(true);
		setBackground(new Color(248, 248, 248));
		this.host = host;
		Category cat = host.getCategory();
		if(cat.count > 20){
			// There may be more than a page of application items.
			String name = cat.title;
			int page = Pager.lastPage;
			// Page count rounds up: 41 apps give (41 + 19) / 20 = 3 pages, so a remembered page of
			// 3 or more is reset to 0, as is a page remembered for another title.
			int max = (cat.count + 20 - 1) / 20;
			if(!name.equals(Pager.lastTitle) || page < 0 || page >= max){
				Pager.lastPage = 0;
			}
		}
		Pager.lastTitle = cat.title;
		setApps(items);
	}
	
	public void setApps(AppInfo[] items){
		this.apps = items;
		removeAll();
		if(items == null){
			revalidate();
			repaint();
			return;
		}
		// An existing pager keeps its current page through setTotal; -1 marks that none exists
		// yet, and a new Pager is then built from the category count.
		int index = -1;
		if(pager != null){
			index = pager.getCurrentPage();
		}
		int offset = 0;
		int width  = items == null ? 0 : items.length;
		Category cat = host.getCategory();
		short type = (short)cat.type;
		if(type == 19 || type == 20){
			if(width > 20){
				if(-1 == index){
					pager = new Pager(this, cat.count, true, listener);
				} else {
					pager.setTotal(width, index);
				}
				int page = pager.getCurrentPage();
				offset = page * 20;
				if(pager.getPageCount() - 1 == page){
					width = width - offset;
				} else {
					width = 20;
				}
			} else {
				pager = null;
			}
		} else {
			pager = null;
		}
		layoutItems(offset, width);
	}

	public void requestPage(int page) {
		if(pager != null){
			int offset = 20 * page;
			int count  = -1;
			if(pager.getPageCount() - 1 == page){
				count = apps.length - offset;
				layoutItems(offset, count);
			} else {
				count = 20;
				layoutItems(offset, count);
			}
		}
	}
	
	public void layoutItems(int offset, int len){
		removeAll();
		int count = items.size();
		// Rows are reused by position: with 20 rows and a last page of 5, rows 5 to 19 are
		// dropped; with 5 rows and a full page, 15 new rows are built from apps[offset + 5] on,
		// and only the 5 old rows need setItem.
		if(count > len){
			items.subList(len, count).clear();
			count = len;
		} else if(count < len){
			for(int k = 0; k < len - count; k++){
				items.add(new ItemRow(host, apps[offset + count + k], listener));
			}
		}
		for(int k = 0; k < count; k++){
			((ItemRow)items.get(k)).setItem(apps[offset + k]);
		}
		int cy = 0;
		for(int k = 0; k < len; k++){
			ItemRow row = (ItemRow)items.get(k);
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
		setPreferredSize(new Dimension(775, cy));
		
		revalidate();
		repaint();
	}
}
