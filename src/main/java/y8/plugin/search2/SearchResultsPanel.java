/*
 * Lists apps in a scrollable column, with a sort bar above and a Pager below when a category has
 * more than 20 items. The array constructor shows a fixed list under category type 21. The
 * category constructor calls requestPage, which sends a command with the 1-based page, and onEvent
 * passes the delivered AppInfo array to setItems. setItems builds the widgets on its first call
 * and refills them afterwards. Sort-order changes and some plugin events request the first or
 * current page again.
 */
package y8.plugin.search2;

import emo.ebeans.EBeanUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import app.plugin.PluginAdapter;
import app.plugin.PluginEvent;
import viewer.plugin.AppInfo;
import viewer.plugin.Category;
import viewer.plugin.ScrollContentPane;
import app.plugin.style.UiColors;
import y8.plugin.paging.PagerListener;
import y8.plugin.search.AbstractAppPanel;
import y8.plugin.search.AppPage;
import y8.plugin.search.ItemPanel;
import y8.plugin.search.ScrollContainer;

/**
 * In this panel, containes a header and a list of application items.
 *
 */
public class SearchResultsPanel extends AppPage implements PropertyChangeListener, PagerListener {
	
	private JScrollPane scrollPane;
	private SortBar header;
	private AbstractAppPanel itemsContainer;
	private Pager pager;
	private ItemPanel[] itemPanels;
	private PluginAdapter host;
	
	//搜索结果。
	public SearchResultsPanel(ScrollContentPane sy, AppInfo[] items, PluginAdapter listener) {
	    super(sy, new Category(21, "搜索结果", 0, null, 0), listener);
	    this.host = listener;
		setItems(items);
	}
	
	//开始搜索或者进入一个分类
	public SearchResultsPanel(ScrollContentPane sy, Category category, PluginAdapter listener) {
		super(sy, category, listener);
		this.host = listener;
		int goPage = 0;
		// Only categories with more than one page of 20 restore a page. Pager.lastPage is kept
		// only for the same title and a valid index: 45 items give 3 pages, so 2 is kept and 3 is
		// reset. Resetting it also makes the Pager later built with useLastPage start on goPage.
		if (category.count > 20) {
			//if category is the same, look last browsing page here.
			String title = category.title;
			goPage = Pager.lastPage;
			int pageCount = (category.count+20-1)/20;
			if (title.equals(Pager.lastTitle) && goPage >= 0 && goPage < pageCount) {
				//那就看这一页吧。
			}
			else {
				Pager.lastPage = 0;
				goPage = 0;
			}
			
		}
		Pager.lastTitle = category.title;
		requestPage(goPage);
	}
	
	/**
	 * On the first call scrollPane is null, so the else branch builds the widgets; later calls
	 * reuse them.
	 */
	private void setItems(AppInfo[] items) {
		if (scrollPane != null) {
			// Fixed lists refill the existing panels in place, which needs at least as many panels
			// as items.
			if ((short)category.type == 21) {
				int i = 0;
				for (AppInfo item : items) {
					itemPanels[i++].setItem(item);
				}
				applyStripes();
				return;
			}
			
			if (items == null) {
				itemsContainer.removeAll();
				return;
			}
			// The panel array only grows; surplus panels stay in the array but are not re-added,
			// and rows are placed 60 pixels apart with the pager after the last one.
			if (pager != null) {
				itemsContainer.removeAll();
				
				final int itemsize = items.length;
				final int itemPanelsize = itemPanels.length;
				
				if (itemPanelsize < itemsize) {
					ItemPanel[] panels = new ItemPanel[itemsize];
					for (int i = 0; i < itemPanelsize; i++) {
						panels[i] = itemPanels[i];
					}
					for (int i = itemPanelsize; i < itemsize; i++) {
						panels[i] = new ItemPanel(this, items[i], host);
					}
					itemPanels = panels;
				}
				for (int i = 0; i < itemsize; i++) {
					itemPanels[i].setItem(items[i]);
				}
				
				int y = 0;
				for (int i = 0; i < itemsize; i++) {
					EBeanUtilities.added(itemPanels[i], itemsContainer, 0, y, 0, 0);
					y += 60;
				}
				EBeanUtilities.added(pager, itemsContainer, 0, y, 0, 0);
				if ((short)category.type != 21
						&& category.count > 20) {
					y += 60;
				}
				itemsContainer.setPreferredSize(new Dimension(800, y));
				// Scrolls back to the top so a new page starts at its first item.
				scrollPane.getViewport().setViewPosition(new Point(0, 0));
			}
			else {
				int i = 0;
				for (AppInfo item : items) {
					itemPanels[i++].setItem(item);
				}
			}
		}
		else {
			if ((short)category.type != 21) {
				header = new SortBar((short)category.type, category.title, category.count, host);
				add(header);
				
				if ((short)category.type == 15) {					//由于分类排序条的改变。
					header.setListener(this);
				}
			}
			
			itemsContainer = new AbstractAppPanel(2);
			itemsContainer.setOpaque(true);
			itemsContainer.setBackground(new Color(0XF8F8F8));
			
			scrollPane = new ScrollContainer(itemsContainer, 20, 31);
			scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			
			scrollPane.getVerticalScrollBar().setUnitIncrement(60);
			scrollPane.setBorder(null);
			
			// The first build stacks panels by their preferred heights; later page changes use a
			// fixed 60-pixel step.
			int y = 0;
			if (items != null) {
				int i = 0;
				itemPanels = new ItemPanel[items.length];
				for (AppInfo item : items) {
					itemPanels[i] = new ItemPanel(this, item, host);
					EBeanUtilities.added(itemPanels[i], itemsContainer, 0, y, 0, 0);
					y += itemPanels[i].getPreferredSize().height;
					
					i++;
				}
			}
			
			// The pager starts on Pager.lastPage, which the category constructor left equal to the
			// requested page.
			if ((short)category.type != 21
					&& category.count > 20) {
				pager = new Pager(this, category.count, true, host);
				EBeanUtilities.added(pager, itemsContainer, 0, y, 0, 0);
				y += 60;
			}
			else {
				pager = null;
			}
			itemsContainer.setPreferredSize(new Dimension(800, y));
			
			add(scrollPane);
		}
		applyStripes();
	}
	
	/**
	 * With an odd count, the last panel takes the even color and drops out of the pairing loop so
	 * index 1+i stays in range: five panels give pairs 0,1 and 2,3, and panel 4 is even.
	 */
	private void applyStripes() {
		if (itemPanels == null) {
			return;
		}
		
		int n = itemPanels.length;
		if (1 == n % 2) {
			itemPanels[--n].setBackground(UiColors.evenRowColor);
		}
		for (int i = 0; i < n; i += 2) {
			itemPanels[i].setBackground(UiColors.evenRowColor);
			itemPanels[1+i].setBackground(UiColors.oddRowColor);
		}
	}
	
	/**
	 * The sort bar takes the top 30 pixels and the scroll pane the rest; before setItems builds
	 * anything, the superclass layout is used.
	 */
	@Override
	public void doLayout() {
		if (scrollPane != null) {
			int y = 0;
			int w = getWidth();
			int h = getHeight();
			if (header != null) {
				header.setBounds(0, y, w, 30);
				y += 30;
			}
			scrollPane.setBounds(0, y, w, h-y);
		}
		else {
			super.doLayout();
		}
	}
	
	//---------------------------------------------------------PagerListener
	public void requestPage(int goPage) {
		// Pages are sent 1-based; types 15 and 16 also send the sort order or the category value,
		// and other types send nothing.
		Category category = getCategory();
		if ((short)category.type == 14) {
			sendCommand(2147418126, goPage+1);
		}
		else if ((short)category.type == 15) {
			sendCommand(2147418127, new Object[] {
					SortBar.sortOrder,
					Integer.valueOf(goPage+1) });
		}
		else if ((short)category.type == 16) {
			sendCommand(2147418128, new Object[] {
					category.value,
					Integer.valueOf(goPage+1) });
		}
	}

	public void onEvent(int var, Object data) {
		setItems((AppInfo[])data);
		revalidate();
		repaint();
	}
	//---------------------------------------------------------PagerListener
	
	//---------------------------------------------------------PropertyChangeListener
	
	public void propertyChange(PropertyChangeEvent event) {
		// The sort bar gets this panel as listener only for type 15. With a pager,
		// resetToFirstPage leads through notifyPageChanged to requestPage(0), the same command
		// with page 1 that is sent directly when there is no pager.
		String propName = event.getPropertyName();
		if (propName.equals("order") && event.getSource() instanceof SortBar) {
			if (pager != null) {
				pager.resetToFirstPage();
			}
			else sendCommand(2147418127, new Object[] {
					SortBar.sortOrder,
					Integer.valueOf(1) });
		}
	}
	//---------------------------------------------------------PropertyChangeListener
	
	public boolean isPending() {
		return false;
	}
	
	//下面的方法无用。
    public void clearPending() {
		
	}

	@Override
	public void handleEvent(PluginEvent event) {
		final int type = event.getType();
		// Events 3 and 4 re-request the current page, or page 1 without a pager, when the sort
		// order matches; event 6 is ignored, and any other event goes to each item panel.
		if (type == 3 && SortBar.sortOrder == 2) {
			int page = 1;
			if (pager != null) {
				page = pager.getCurrentPage()+1;
			}
			sendCommand(2147418127, new Object[] {
							Byte.valueOf((byte) 2),
							Integer.valueOf(page) });
		}
		else if (type == 4 && SortBar.sortOrder == 1) {
			int page = 1;
			if (pager != null) {
				page = pager.getCurrentPage()+1;
			}
			sendCommand(2147418127, new Object[] {
							Byte.valueOf((byte) 1),
							Integer.valueOf(page) });
		}
		else if (type == 6) {
			
		}
		else if (itemPanels != null) {
			for (ItemPanel ip : itemPanels) {
				if (ip != null) {
					ip.handleEvent(event);
				}
			}
		}
	}
	
}
