/*
 * Hosts the right-hand content area of the plugin viewer, a horizontally scrollable pane whose
 * viewport holds one ContentBody. A search header and a content panel chosen by category are
 * stacked into that body at absolute positions. Selection, search results, groups and network
 * failure each rebuild the same body: dispose the old content panel, create or empty the body, add
 * children, revalidate, repaint and activate the plugin. Commands and queries are forwarded to the
 * owning ViewerPanel's context.
 */
package viewer.plugin;

import app.plugin.PluginAdapter;
import app.plugin.PluginEvent;

import emo.ebeans.EBeanUtilities;
import emo.ebeans.EPanel;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;

import y8.plugin.callback.CommandCallback;
import y8.plugin.search.ScrollContainer;
import plugin.appui.AppMarketPage;
import plugin.appui.InstalledAppsPanel;
import app.plugin.items.ItemListPanel;
import app.plugin.items.UpgradeView;

public class ScrollContentPane extends ScrollContainer {
	private ViewerPanel container;
	private ContentBody body;
	private y8.plugin.search.SearchPanel headerPanel;
	private y8.plugin.search.AppPage contentPanel;
	private EPanel errorPanel;
	Color background;
	private PluginAdapter context;
	public boolean enabled;

	public ScrollContentPane(ViewerPanel parent, PluginAdapter context){
		// No initial view is passed; vertical scrolling is disabled and a horizontal bar appears
		// only when the content is wider than the viewport.
		super(null, VERTICAL_SCROLLBAR_NEVER, HORIZONTAL_SCROLLBAR_AS_NEEDED);
		container = parent;
		this.context = context;
		JPanel view = new JPanel();
		// Package-visible so NetworkErrorPanel paints the same light gray fill.
		background = new Color(248, 248, 248);
		view.setBackground(background);
		setViewportView(view);
		setBorder(null);
	}

	protected void handleEvent(PluginEvent e) {
		// 5: network unavailable, show the error page
		if(e.getCode() == 5){
			// The error panel is created once and reused on later failures, and emptying the body
			// makes it replace whatever was shown before.
			if(errorPanel == null){
				errorPanel = new NetworkErrorPanel(this, context);
			}
			if(body == null){
				body = new ContentBody(this);
				// A preferred width of 800 lets the horizontal scroll bar appear when the pane is
				// narrower than that.
				body.setPreferredSize(new Dimension(800, 10));
				setViewportView(body);
			}else{
				body.removeAll();
			}
			if(body != null){
				EBeanUtilities.added(errorPanel, body, 0, 0, 0, 0);
			}
			this.revalidate();
			this.repaint();
			container.context.activatePlugin();
		}else{
			// Any other event code goes to the current content panel, so one must already have
			// been shown.
			contentPanel.handleEvent(e);
		}
	}

	public void updateList(Category category){
		container.updateList(category);
	}

	public void showContent(Category category){
		if(contentPanel != null){
			// The old panel is disposed before it is replaced; the header panel is kept and only
			// retargeted with setCategory.
			contentPanel.dispose();
		}
		boolean search = false;
		// The category type is narrowed to short before matching; types 4, 11, 14, 15 and 16 set
		// search, so the header is stacked above their content.
		switch((short)category.type){
		case 3://已安装
			contentPanel = new InstalledAppsPanel(this, category, context);
			break;
		case 4://应用
			if(headerPanel == null)
				headerPanel = new y8.plugin.search.SearchPanel(this, category, context);
			else headerPanel.setCategory(category);
			search = true;
			contentPanel = new AppMarketPage(this, category, context);
			break;
		case 11:
			if(headerPanel == null)
				headerPanel = new y8.plugin.search.SearchPanel(this, category, context);
			else headerPanel.setCategory(category);
			search = true;
			contentPanel = new y8.plugin.tabs.TabbedPanel(this, category, context);
			break;
		case 14:
		case 15:
		case 16://包含搜索框
			if(headerPanel == null)
				headerPanel = new y8.plugin.search.SearchPanel(this, category, context);
			else headerPanel.setCategory(category);
			search = true;
			contentPanel = new y8.plugin.search2.SearchResultsPanel(this, category, context);
			break;
		case 18://升级
			contentPanel = new UpgradeView(this, category, context);
			break;
		case 19:
		case 20:
			contentPanel = new ItemListPanel(this, category, context);
			break;
		default:
			contentPanel = null;
			break;
		}
		if(body == null){
			body = new ContentBody(this);
			body.setPreferredSize(new Dimension(800, 10));
			setViewportView(body);
		}else{
			body.removeAll();
		}
		// Children stack top-down, with the header at y 0 and the content at the header's
		// preferred height; for example, a 60-pixel header puts the content at y 60.
		int y = 0;
		if(search){
			if(headerPanel != null){
				EBeanUtilities.added(headerPanel, body, 0, y, 0, 0);
				y += headerPanel.getPreferredSize().height;
			}
		}
		if(contentPanel != null){
			EBeanUtilities.added(contentPanel, body, 0, y, 0, 0);
		}
		this.revalidate();
		this.repaint();
		container.context.activatePlugin();
	}

	public void updateSelection(AppInfo item){
		// Rebuilds the view as a TabPanel focused on item, keeping the old panel's category; for
		// type 21 the header's search mode decides between its search results and its own
		// category.
		if(contentPanel == null) return;
		if(contentPanel != null){
			Category category = contentPanel.getCategory();
			contentPanel.dispose();
			// For type 21 the header must already exist, since it is read without a null check.
			if((short)category.type == 21 && headerPanel.isSearchMode()){
				contentPanel = new y8.plugin.tabs.TabPanel(this, headerPanel.getKeyword(),
						headerPanel.getResults(), headerPanel.getResultCount(), item, context);
			}else if((short)category.type == 21 && !headerPanel.isSearchMode()){
				contentPanel = new y8.plugin.tabs.TabPanel(this, headerPanel.getCategory(), item, context);
				headerPanel.setCategory(headerPanel.getCategory());
			}else{
				contentPanel = new y8.plugin.tabs.TabPanel(this, category, item, context);
				if(headerPanel == null)
					headerPanel = new y8.plugin.search.SearchPanel(this, category, context);
				else headerPanel.setCategory(category);
			}
			headerPanel.showPendingApp(item);
		}
		if(body == null){
			body = new ContentBody(this);
			body.setPreferredSize(new Dimension(800, 10));
			setViewportView(body);
		}else{
			body.removeAll();
		}
		int y = 0;
		EBeanUtilities.added(headerPanel, body, 0, y, 0, 0);
		y += headerPanel.getPreferredSize().height;
		if(contentPanel != null){
			EBeanUtilities.added(contentPanel, body, 0, y, 0, 0);
		}
		this.revalidate();
		this.repaint();
		container.context.activatePlugin();
	}

	public void showItems(AppInfo[] items){
		if(contentPanel != null){
			contentPanel.dispose();
		}
		// Search results replace the content panel, and an existing header switches to search
		// mode; with no header only the results appear.
		contentPanel = new y8.plugin.search2.SearchResultsPanel(this, items, context);
		if(body == null){
			body = new ContentBody(this);
			body.setPreferredSize(new Dimension(800, 10));
			setViewportView(body);
		}else{
			body.removeAll();
		}
		int y = 0;
		if(headerPanel != null){
			headerPanel.enterSearchMode();
			EBeanUtilities.added(headerPanel, body, 0, y, 0, 0);
			y += headerPanel.getPreferredSize().height;
		}
		if(contentPanel != null){
			EBeanUtilities.added(contentPanel, body, 0, y, 0, 0);
		}
		this.revalidate();
		this.repaint();
		container.context.activatePlugin();
	}

	public void showGroup(String title, AppInfo[] items, int index){
		if(contentPanel != null){
			contentPanel.dispose();
		}
		contentPanel = new y8.plugin.search2.SearchResultsPanel(this, items, context);
		if(body == null){
			body = new ContentBody(this);
			body.setPreferredSize(new Dimension(800, 10));
			setViewportView(body);
		}else{
			body.removeAll();
		}
		int y = 0;
		if(headerPanel != null){
			headerPanel.enterSearchMode();
			headerPanel.showResults(title, items, index);
			EBeanUtilities.added(headerPanel, body, 0, y, 0, 0);
			y += headerPanel.getPreferredSize().height;
		}
		if(contentPanel != null){
			EBeanUtilities.added(contentPanel, body, 0, y, 0, 0);
		}
		this.revalidate();
		this.repaint();
		container.context.activatePlugin();
	}

	public void sendCommand(int code, Object args, CommandCallback callback){
		// Forwards through the owning ViewerPanel's context, which ViewerPanel.dispose sets to
		// null.
		container.context.dispatchEvent(code, args, callback);
	}

	public Object queryValue(int what){
		return container.context.pluginInstance.query(what);
	}

	public void clearContent(){
		setViewportView(null);
	}

	public void disposeContent(){
		if(contentPanel != null){
			contentPanel.dispose();
		}
	}

	public void sendRequest(int code, byte v, CommandCallback callback){
		// Packs the code as an Integer and the byte as a Byte into a two-element array sent as
		// command 22.
		sendCommand(22, new Object[]{Integer.valueOf(code), Byte.valueOf(v)}, callback);
	}

}
