/*
 * A page that asks for its item data when built and shows it as a fixed-height header above a
 * vertically scrolling list. loadData sends a command chosen from the category type, and the reply
 * arrives through onEvent, which passes the array to setItems and then revalidates and repaints.
 * setItems builds the header, list and scroll pane on first use and afterwards only swaps the list
 * data. doLayout places them by hand, and handleEvent reloads the data on type-0 events.
 */
package app.plugin.items;

import java.awt.Dimension;

import javax.swing.JScrollPane;

import app.plugin.PluginAdapter;
import app.plugin.PluginEvent;
import viewer.plugin.AppInfo;
import viewer.plugin.Category;
import viewer.plugin.ScrollContentPane;
import y8.plugin.search.AppPage;
import y8.plugin.search.ScrollContainer;

public class ItemListPanel extends AppPage {
	
	private static final long serialVersionUID = 1L;

	JalsaLioObject header;

	JScrollPane scrollPane;
	AppPagedPanel listView;
	private AppInfo[] items;
	private PluginAdapter context;
	
	public ItemListPanel(ScrollContentPane page, Category pt, PluginAdapter context) {

		super(page, pt, context);
		this.context = context;
		
		// With no layout manager, children get their bounds only from doLayout.
		this.setLayout(null);
		
		loadData();
	}
	
	@Override
	public Dimension getPreferredSize() {
		
		return new Dimension(800, 600);
	}
	
	public void setItems(AppInfo[] hs) {
		
		// The header and scroll pane are added once; later calls reuse them, and only the list
		// receives the new array through setApps.
		if(this.header==null) {
			header = new JalsaLioObject(this.category);
			add(header);
		}
		
		if(listView == null) {
			listView = new AppPagedPanel(this, hs, this.context);
		}else {
			listView.setApps(hs);
		}

		if(scrollPane == null) {
			scrollPane = new ScrollContainer(listView, ScrollContainer.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollContainer.HORIZONTAL_SCROLLBAR_NEVER);
			scrollPane.getVerticalScrollBar().setUnitIncrement(60);
			scrollPane.setBorder(null);
			add(scrollPane);
		}
		
	}
	
	
	@Override
	public void doLayout() {
		// A null scroll pane means setItems has not run yet, so the header does not exist either
		// and the default layout is used.
		if(scrollPane!=null) {
			int x=0;
			int y=0;
			
			int w=this.getWidth();
			int h = this.getHeight();
			
			// The header is 60 px tall and the scroll pane takes the rest, e.g. a height of 600
			// leaves 540.
			header.setBounds(x,y,w,60);
			y=y+60;
			scrollPane.setBounds(x, y, w, h-60);
		}else {
			super.doLayout();
		}
	}

	public boolean isPending() {
		return false;
	}

	public void clearPending() {
		
	}
	
	public void onEvent(int id, Object data){
		// The data must be an AppInfo array, or the cast throws ClassCastException.
		this.items = (AppInfo[])data;
		this.setItems(this.items);
		this.revalidate();
		this.repaint();
	}
	
	public void loadData() {
		//设置数据!!
		if(((byte)this.category.type)==19) {
			this.sendCommand(19, 1);
		}else if(((byte)this.category.type)==20) {
			this.sendCommand(this.category.type,new Object[] {this.category.value, 1});
		}
	}

	@Override
	public void handleEvent(PluginEvent evt) {
		if(evt.getType()==0){
			// Type-0 events with code 0 are ignored; any other code triggers a reload.
			if(evt.getCode()==0) {
				return;
			}
			this.loadData();
		}
		
	}
}
