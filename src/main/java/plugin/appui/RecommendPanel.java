/*
 * Draws a fixed-size box with a header over a vertical stack of RecommendRow rows, the first of
 * which starts expanded, using the same layout and painting scheme as GroupPanel. Rows are stacked
 * below the 30-pixel header with 1-pixel gaps, and expanded rows get double height. Dashed
 * dividers are painted in those gaps. The preferred size stays 195x212 regardless of the number of
 * rows.
 */
package plugin.appui;

import emo.ebeans.EBeanUtilities;
import emo.ebeans.RUIConstants;
import emo.ebeans.UIConstants;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

import javax.swing.JPanel;

import app.plugin.PluginAdapter;
import viewer.plugin.AppInfo;
import y8.plugin.search.AppPage;

public class RecommendPanel extends JPanel {

    private static final long serialVersionUID = 1L;
    public static final int WIDTH = 195;
    public static final int HEIGHT = 212;
    private Color headerColor;
    private Font titleFont;
    private PluginAdapter resources;

    /**
     * list must not be null. setExpanded is called right after each row is built, because
     * RecommendRow creates its children there and its layout assumes they exist.
     */
    public RecommendPanel(AppPage page, AppInfo[] list, PluginAdapter resources) {
        super(null);
        this.headerColor = new Color(0xffececec);
        this.titleFont = new Font(UIConstants.FONT_NAME, Font.PLAIN, 14);
        this.resources = resources;

        // Not opaque, so the parent background shows wherever this panel paints nothing.
        setOpaque(false);
        setPreferredSize(new Dimension(WIDTH, HEIGHT));

        for (int i = 0; i < list.length; i++) {
            RecommendRow row = new RecommendRow(page, this, i, list[i], resources);
            row.setExpanded(i == 0);
            add(row);
        }
    }

    protected void paintComponent(Graphics g) {
        int width = getWidth() - 2;
        g.setColor(headerColor);
        g.fillRect(1, 1, width, 29);
        g.setColor(java.awt.Color.black);
        EBeanUtilities.paintText(g, "微办公推荐", 12, 7, titleFont, 0);
        g.setColor(RUIConstants.STANDARD_LINE_COLOR);
        g.drawRect(0, 0, width + 1, getHeight() - 1);
        Stroke prev = ((Graphics2D) g).getStroke();
        float dash[] = {3.0f, 2f};
        BasicStroke stroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
                BasicStroke.JOIN_MITER, 1.0f, dash, 0.0f);
        ((Graphics2D) g).setStroke(stroke);
        // Dividers are drawn at 29 plus each preceding row's height and gap: at y=88 below an
        // expanded first row, then every 30 pixels.
        int y = RecommendRow.ROW_HEIGHT;
        for (int i = 0, n = getComponentCount() - 1; i < n; i++) {
            y += getComponent(i).getHeight() + 1;
            g.drawLine(1, y, width, y);
        }
        ((Graphics2D) g).setStroke(prev);
    }

    /**
     * Five rows end at y=207, within the 212-pixel height; a sixth row would extend past it.
     */
    public void doLayout() {
        int width = getWidth() - 2;
        int y = 30;
        for (int i = 0, n = getComponentCount(); i < n; i++) {
            Component child = getComponent(i);
            int height = RecommendRow.ROW_HEIGHT;
            if (child instanceof RecommendRow) {
                height = ((RecommendRow) child).expanded ? height + height : height;
            }
            child.setBounds(1, y, width, height);
            y += height + 1;
        }
    }
}
