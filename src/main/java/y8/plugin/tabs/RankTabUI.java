/*
 * Paints a tabbed pane with flat, line-drawn tabs. The selected tab gets a white background and a
 * three-sided outline whose bottom ends join the baseline. Unselected tabs are light grey with
 * only a bottom line. The content border is drawn as thin edge lines, each backed by a white inner
 * strip. Text is painted in the owner's theme tab colour when its tab is selected and in the
 * pane's foreground otherwise. No focus indicator is drawn. With a null owner, tab text is not
 * painted at all.
 */
package y8.plugin.tabs;

import emo.ebeans.EBeanUtilities;
import emo.ebeans.ETabbedPane.ETabbedPaneUI;
import emo.ebeans.RUIConstants;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.SwingConstants;

import app.plugin.PluginAdapter;

public class RankTabUI extends ETabbedPaneUI {
    private PluginAdapter owner;
    /**
     * Passed to getTabBounds so that each paint reuses one rectangle.
     */
    protected transient Rectangle scratchRect = new Rectangle(0, 0, 0, 0);
    
    protected RankTabUI(PluginAdapter owner) {
        this.owner = owner;
    }
    
    protected void paintTabBackground(Graphics g, int tabPlacement,
                                   int tabIndex,
                                   int x, int y, int w, int h,
                                   boolean isSelected ) {
        if( isSelected ) {
            g.setColor(Color.white);
            // The 4-pixel inset matches the selected border's side lines at x+3 and x+w-3.
            g.fillRect(x + 4, y + 1, w - 8, h - 1);
        } else {
            g.setColor(new Color(0xF8F8F8));
            g.fillRect(x + 1, y + 1, w - 1, h - 1);
        }
    }

    protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex,
                                  int x, int y, int w, int h, boolean isSelected ) {
        // Translating lets the border use tab-local coordinates; the translation is reversed at
        // the end of the method.
        g.translate(x, y);
        
        // After decrementing, w and h address the last pixel instead of one past it.
        w--;
        h--;
        g.setColor(RUIConstants.STANDARD_LINE_COLOR);
        
        if( isSelected ) {
            g.drawLine(3, 0, 3, h);
            g.drawLine(w - 3, 0, w - 3, h);
            g.drawLine(3, 0, w - 3, 0);
            
            // These stubs run past the tab's sides so the bottom line meets the baselines of
            // neighbouring tabs. The unselected baseline likewise spans from -2 to w+6 to close
            // the gaps between tabs.
            g.drawLine(-1, h, 3, h);
            g.drawLine(w - 3, h, w + 5, h);
        } else {
            g.drawLine(-2, h, w + 6, h);
        }
        
        g.translate(-x, -y);
    }
    
    protected void paintContentBorderTopEdge(Graphics g, int tabPlacement,
                                             int selectedIndex,
                                             int x, int y, int w, int h) {
        // Uses the last tab's bounds, not the selected tab's. The top line therefore starts just
        // right of the final tab and runs to the content's right edge.
        Rectangle selRect = getTabBounds(tabPane.getTabCount() - 1, scratchRect);
        g.setColor(RUIConstants.STANDARD_LINE_COLOR);
        g.drawLine(selRect.x + selRect.width, y - 1, x + w - 1, y - 1);

        g.setColor(Color.white);
        // Covers a 4-pixel white band directly under the top line.
        g.fillRect(x, y, w, 4);
    }

    protected void paintContentBorderLeftEdge(Graphics g, int tabPlacement,
                                   int selectedIndex,
                                   int x, int y, int w, int h) {
        g.setColor(RUIConstants.STANDARD_LINE_COLOR);
        g.drawLine(x ,     y,     x,     y + h);

        g.setColor(Color.white);
        // The white inner line stops 4 pixels short of the top and bottom corners.
        g.drawLine(x + 1,     y + 4,     x + 1,     y + h - 4);
    }

    protected void paintContentBorderBottomEdge(Graphics g, int tabPlacement,
                                                int selectedIndex,
                                                int x, int y, int w, int h) {
        g.setColor(RUIConstants.STANDARD_LINE_COLOR);
        g.drawLine(x, y + h - 1,     x + w - 1, y + h - 1);

        g.setColor(Color.white);
        g.fillRect(x + 1,     y + h - 3, w - 4, 2);
    }

    protected void paintContentBorderRightEdge(Graphics g, int tabPlacement,
                                   int selectedIndex,
                                   int x, int y, int w, int h) {
        g.setColor(RUIConstants.STANDARD_LINE_COLOR);
        g.drawLine(x + w - 1,     y,     x + w - 1,     y + h);

        g.setColor(Color.white);
        g.fillRect(x + w - 3, y + 4,     2 ,    h - 5);
    }

    protected void paintText(Graphics g, int tabPlacement,
                             Font font, FontMetrics metrics, int tabIndex,
                             String title, Rectangle textRect,
                             boolean isSelected) {
        if (owner != null) {
            // Draws nothing when owner is null.
            g.setColor(isSelected ? owner.app.theme.tabScheme : tabPane.getForeground());
            EBeanUtilities.paintText(g, title, textRect.x, textRect.y, font,
                    0);
        }
    }
    
    protected void layoutLabel(int tabPlacement,
                          FontMetrics metrics, int tabIndex,
                          String title, Icon icon,
                          Rectangle tabRect, Rectangle iconRect,
                          Rectangle textRect, boolean isSelected ) {
        // 图标和文字区域从原点开始布局
        iconRect.y = 0;
        iconRect.x = 0;
        textRect.y = 0;
        textRect.x = 0;
        
        EBeanUtilities.layoutCompoundLabel(tabPane, tabPane.getFont(), title, icon,
                SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.TRAILING,
                0, tabRect, iconRect, textRect, textIconGap);
    }

    /**
     * Left empty, so tabs show no focus indicator.
     */
    protected void paintFocusIndicator(Graphics g, int tabPlacement,
                                       Rectangle[] rects, int tabIndex,
                                       Rectangle iconRect, Rectangle textRect,
                                       boolean isSelected) {}
}
