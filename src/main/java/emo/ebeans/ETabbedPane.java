package emo.ebeans;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JTabbedPane;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Tabbed pages in the dialog font, drawn by {@link ETabbedPaneUI}.
 */
public class ETabbedPane extends JTabbedPane {

    public ETabbedPane() {
        setFont(UIConstants.FONT);
    }

    public void updateUI() {
        setUI(new ETabbedPaneUI());
    }

    /**
     * The tabs of the widgets: the selected tab white, the others shaded from light to grey.
     */
    public static class ETabbedPaneUI extends BasicTabbedPaneUI {

        protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
                boolean isSelected) {
            if (isSelected) {
                g.setColor(Color.WHITE);
                g.fillRect(x, y, w, h);
            } else {
                EBeanUtilities.drawHorizontalGradient((Graphics2D) g, x, y, w, h, h / 2,
                        UIConstants.TABBEDPANE_NORMAL_COLOR_1, UIConstants.TABBEDPANE_NORMAL_COLOR_2,
                        UIConstants.TABBEDPANE_NORMAL_COLOR_3, UIConstants.TABBEDPANE_NORMAL_COLOR_4);
            }
        }
    }
}
