/*
 * Draws a bordered group box with a title header above a vertical stack of AppRow rows, the first
 * of which starts expanded. doLayout stacks the children below the header with 1-pixel gaps and
 * gives expanded rows double height. paintComponent draws dashed dividers in those gaps by walking
 * the same heights. The preferred height is fixed at construction.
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

public class GroupPanel extends JPanel {

    private static final long serialVersionUID = -982648776446622757L;

    private Color headerColor;
    private Font titleFont;
    private String title;
    private PluginAdapter resources;

    /**
     * kinds must have at least as many entries as list, and a null list yields no rows. Row
     * numbers passed to each row are 1-based.
     */
    public GroupPanel(AppPage owner, String title, AppInfo[] list, byte[] kinds,
            int color, PluginAdapter resources) {
        super(null);
        this.title = title;
        this.headerColor = new Color(0xffececec);
        this.titleFont = new Font(UIConstants.FONT_NAME, Font.PLAIN, 14);
        int size = list != null ? list.length : 0;
        int i;
        for (i = 0; i < size; i++) {
            AppRow row = new AppRow(owner, list[i], kinds[i], i + 1, i == 0, resources);
            add(row);
        }
        // Leaves room for the header, every row and one doubled row. With three rows,
        // (3+2)*30-1=149; layout places the rows at y=30, 89 and 119, and the last ends at 147,
        // just above the bottom border line at 148.
        setPreferredSize(new Dimension(0, ((size + 2) * (AppRow.ROW_HEIGHT + 1) - 1)));
    }

    protected void paintComponent(Graphics g) {
        // Leaves one pixel on each side for the outer border.
        int width = getWidth() - 1 - 1;
        int i;
        g.setColor(headerColor);
        g.fillRect(1, 1, width, AppRow.ROW_HEIGHT);
        g.setColor(java.awt.Color.white);
        g.fillRect(1, AppRow.ROW_HEIGHT + 1, width, getHeight() - AppRow.ROW_HEIGHT - 2);
        g.setColor(java.awt.Color.black);
        EBeanUtilities.paintText(g, title, 12, 7, titleFont, 0);
        g.setColor(RUIConstants.STANDARD_LINE_COLOR);
        g.drawRect(0, 0, width + 1, getHeight() - 1);
        Stroke prev = ((Graphics2D) g).getStroke();
        float dash[] = {3.0f, 2f};
        BasicStroke s1 = new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
                BasicStroke.JOIN_MITER, 1.0f, dash, 0.0f);
        ((Graphics2D) g).setStroke(s1);
        // Each divider except after the last child falls in a 1-pixel gap, e.g. y=88 below an
        // expanded first row. This assumes children are laid out in component order, as doLayout
        // does.
        int y = AppRow.ROW_HEIGHT;
        int n = getComponentCount() - 1;
        for (i = 0; i < n; i++) {
            y += getComponent(i).getHeight() + 1;
            g.drawLine(1, y, width, y);
        }
        ((Graphics2D) g).setStroke(prev);
    }

    public void doLayout() {
        int width = getWidth() - 1 - 1;
        // Rows start just below the 29-pixel header and its 1-pixel gap.
        int y = AppRow.ROW_HEIGHT + 1;
        int size = getComponentCount();
        int i;
        for (i = 0; i < size; i++) {
            Component c = getComponent(i);
            int height = AppRow.ROW_HEIGHT;
            if (c instanceof AppRow) {
                if (((AppRow) c).expanded) {
                    height <<= 1;
                }
            }
            c.setBounds(1, y, width, height);
            y += height + 1;
        }
    }
}
