/*
 * Paints a placeholder shown when the network fails. It fills the panel with the parent pane's
 * background, then centers an icon and two lines of text beneath it, with the text in the host
 * application's theme color.
 */
package viewer.plugin;

import app.plugin.PluginAdapter;

import emo.ebeans.EBeanUtilities;
import emo.ebeans.EPanel;
import emo.ebeans.UIConstants;
import emo.system.ResourceImages;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.Icon;

class NetworkErrorPanel extends EPanel {
	private Icon icon;
	private PluginAdapter host;
	final ScrollContentPane parent;

	public NetworkErrorPanel(ScrollContentPane parent, PluginAdapter host){
		this.parent = parent;
		this.host = host;
		icon = ResourceImages.getIcon(6008);
	}

	@Override
	public void paintComponent(Graphics g){
		g.setColor(parent.background);
		g.fillRect(0, 0, getWidth(), getHeight());
		FontMetrics fm = EBeanUtilities.getFontMetrics(UIConstants.FONT, Font.PLAIN);
		int w = getWidth();
		int x = (w - icon.getIconWidth()) / 2;
		// Centers the icon and two text lines as one block; for example, height 400, icon 100 and
		// line height 20 give y = (400 - 100 - 40) / 2 = 130.
		int y = (getHeight() - icon.getIconHeight() - fm.getHeight() * 2) / 2;
		icon.paintIcon(this, g, x, y);
		y += icon.getIconHeight();
		String str = "您的网络可能出现问题了哦";
		int w2 = EBeanUtilities.getTextWidth(str, UIConstants.FONT, Font.PLAIN, 0);
		x = (w - w2) / 2;
		// drawString places text by its baseline, so advancing one line height past the icon's
		// bottom puts this line just below the icon.
		y += fm.getHeight();
		g.setColor(host.app.theme.tabScheme);
		g.drawString(str, x, y);
		str = "快去检查下网络连接或请您稍后再试。";
		w2 = EBeanUtilities.getTextWidth(str, UIConstants.FONT, Font.PLAIN, 0);
		x = (w - w2) / 2;
		y += fm.getHeight();
		g.drawString(str, x, y);
	}
}
