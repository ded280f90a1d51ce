/*
 * Splits the plugin viewer into a 150-pixel category list on the left and a ScrollContentPane
 * filling the rest, both placed by hand in doLayout. Category changes pass through updateList,
 * which refreshes the list and then the content pane; plugin events go straight to the content
 * pane.
 */
package viewer.plugin;

import app.plugin.PluginAdapter;
import app.plugin.PluginComponent;
import app.plugin.PluginEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ViewerPanel extends JPanel implements PluginComponent {
	public PluginAdapter context;
	private JScrollPane listScroll;
	private ScrollContentPane contentPane;
	private ListView list;

	public ViewerPanel(PluginAdapter context){
		super(null);
		this.context = context;
		contentPane = new ScrollContentPane(this, context);
		list = new ListView(this);
		listScroll = new y8.plugin.search.ScrollContainer();
		listScroll.setViewportView(list);
		listScroll.getVerticalScrollBar().setUnitIncrement(24);
		listScroll.setBorder(null);
		this.add(listScroll);
		this.add(contentPane);
	}

	protected void handleEvent(PluginEvent e){
		contentPane.handleEvent(e);
	}

	public void updateList(Category category){
		list.setType(category.type);
		list.repaint();
		showContent(category);
	}

	public void showContent(Category category){
		// Records the shown category type in the shared context before the content is built.
		context.lastCode = category.type;
		contentPane.showContent(category);
	}

	public void dispose(){
		if(context != null){
			context.pluginInstance.removeListener(list);
			context = null;
			removeAll();
			list = null;
			listScroll = null;
			contentPane.disposeContent();
			contentPane = null;
		}
	}
	
	@Override
	public void doLayout(){
		// After dispose clears the context, layout is skipped because the child fields are null.
		if(context != null){
			final int w = getWidth();
			final int h = getHeight();
			listScroll.setBounds(0, 0, 150, h);
			contentPane.setBounds(150, 0, w - 150, h);
		}
	}
}
