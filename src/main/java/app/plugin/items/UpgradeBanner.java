/*
 * Draws a 60-pixel header on a grey inner panel: a line built from a prefix label, a bold count
 * label and a suffix label, a notice line below it, and a separator along the bottom. The
 * constructor lays it out at width 0 and every doLayout repeats layoutBanner with the real width,
 * which creates each child once and afterwards only recomputes bounds. setCount changes the count
 * text, and the widths derived from it take effect at the next layout.
 */
package app.plugin.items;

import emo.ebeans.EBeanUtilities;
import emo.ebeans.ELabel;
import emo.ebeans.RUIConstants;
import emo.ebeans.UIConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import app.plugin.PluginAdapter;

/**
 * This panel label total number available.
 * Time to remind of total app number available to upgrade.
 */
public class UpgradeBanner extends JPanel {
	
	private static final long serialVersionUID = 1L;
	
	private int count;
	private ELabel countPrefixLabel;
	private ELabel countLabel;
	private ELabel countSuffixLabel;
	private ELabel noticeLabel;
	private JPanel panel;
	private JSeparator separator;
	
	private PluginAdapter fontHolder;
	
	public UpgradeBanner(int count, PluginAdapter fontHolder){
		this.count = count;
		this.fontHolder = fontHolder;
		setLayout(null);
		setPreferredSize(new Dimension(800, 60));
		layoutBanner(0);
	}
	
	protected void setCount(int count){
		this.count = count;
		if(countLabel != null){
			countLabel.setText(Integer.toString(count));
			countLabel.repaint();
		}
	}
	
	public void layoutBanner(int width){
		if(panel == null){
			panel = new JPanel();
			panel.setBackground(new Color(0xECECEC));
			panel.setLayout(null);
			add(panel);
		}
		panel.setBounds(0, 0, width, 60);
		
		int cx = 0;
		int cy = 10;
		if(countPrefixLabel == null){
			countPrefixLabel = new ELabel("目前可升级应用共");
			panel.add(countPrefixLabel);
		}
		// Labels follow one another by measured text width: with prefix width w and count width
		// wt, the count starts at x 8 + w and the suffix at 16 + w + wt, 4 pixels past the count
		// label's end.
		int w = EBeanUtilities.getTextWidth(countPrefixLabel.getText(), UIConstants.FONT, 0, 0);
		cx = 8;
		countPrefixLabel.setBounds(cx, cy, w + 4, 20);
		if(countLabel == null){
			countLabel = new ELabel(Integer.toString(count));
			countLabel.setFont(new Font("宋体", Font.BOLD, 13));
			countLabel.setForeground(fontHolder.app.theme.tabScheme);
			countLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			panel.add(countLabel);
		}
		int wt = EBeanUtilities.getTextWidth(countLabel.getText(), UIConstants.FONT, 0, 0);
		countLabel.setBounds(cx + w, cy, wt + 4, 20);
		if(countSuffixLabel == null){
			countSuffixLabel = new ELabel("款");
			panel.add(countSuffixLabel);
		}
		int ws = EBeanUtilities.getTextWidth(countSuffixLabel.getText(), UIConstants.FONT, 0, 0);
		countSuffixLabel.setBounds(cx + (w + wt) + 8, cy, ws + 1, 20);
		// The notice line sits 25 pixels below the first line, at y 35.
		cy += 20 + 5;
		if(noticeLabel == null){
			noticeLabel = new ELabel("定期升级应用，可获取更多应用功能，带来更好的办公体验！");
			panel.add(noticeLabel);
		}
		w = EBeanUtilities.getTextWidth(noticeLabel.getText(), UIConstants.FONT, 0, 0);
		cx = 8;
		noticeLabel.setBounds(cx, cy, w, 20);

		if(separator == null){
			separator = new JSeparator();
			separator.setForeground(RUIConstants.STANDARD_LINE_COLOR);
			panel.add(separator);
		}
		separator.setBounds(0, 59, width, 1);
	}
	
	public void doLayout(){
		int width = getWidth();
		layoutBanner(width);
	}
}
