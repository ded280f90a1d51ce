/*
 * Draws a fixed-size tile in the installed-apps grid showing an item's icon and its name with
 * count. It highlights on hover, and a press while hovered asks the callback to show a list for
 * that item. Hover state is one bit of state, set and cleared by enter and exit events and read by
 * both paint and paintBorder. paint replaces the label's normal painting and calls paintBorder
 * itself.
 */
package plugin.appui;

import emo.ebeans.EBeanUtilities;
import emo.ebeans.ELabel;
import emo.ebeans.UIConstants;

import java.awt.AWTEvent;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseEvent;

import javax.swing.Icon;

import app.plugin.PluginAdapter;
import viewer.plugin.Category;
import viewer.plugin.GalleryPopup;
import viewer.plugin.ScrollContentPane;
import app.plugin.style.UiColors;

class AppTile2 extends ELabel {

    ScrollContentPane callback;
    private GalleryPopup app;
    private PluginAdapter theme;
    private Icon icon;
    /**
     * Bit 0x10000 is set while the pointer is over the tile; no other bits are used here.
     */
    private int state;
    final InstalledAppsPanel owner;

    public AppTile2(InstalledAppsPanel owner, ScrollContentPane callback, GalleryPopup app, PluginAdapter theme) {
        super();
        this.owner = owner;
        this.callback = callback;
        this.app = app;
        this.theme = theme;
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    /**
     * Repaints after every mouse event so the highlight follows the hover bit.
     */
    protected void processMouseEvent(MouseEvent e) {
        int id = e.getID();
        if (id == MouseEvent.MOUSE_ENTERED) {
            state |= 0x10000;
        } else if (id == MouseEvent.MOUSE_EXITED) {
            state &= ~0x10000;
        } else if (id == MouseEvent.MOUSE_PRESSED) {//响应点击事件
            // A press counts only while the tile is hovered and only when it is not the platform
            // popup trigger.
            if ((state & 0x10000) != 0 && !EBeanUtilities.isPopupTrigger(e)) {
                // An item with id 0 yields a Category built with 19 and id 0; any other item
                // yields one built with 20 and its own id. Both carry the item's name, icon and
                // count.
                if (app.getId() == 0) {
                    Category category = new Category(19, app.getName(), 0, app.getIcon(), app.getCount());
                    callback.updateList(category);
                } else {
                    Category category = new Category(20, app.getName(), app.getId(), app.getIcon(), app.getCount());
                    callback.updateList(category);
                }
            }
        }

        repaint();
    }

    public void paintBorder(Graphics g) {
        if (isEnabled() && (state & 0x10000) != 0) { // rollover state
            Graphics2D g2 = (Graphics2D) g;
            final Stroke stroke = new BasicStroke(2.0f);
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setColor(UiColors.accentColor); // 边框颜色
            g2.setStroke(stroke);
            // Draws an 80x80 rounded outline, 2 pixels thick, inset 5 pixels inside the 90x90
            // tile.
            g2.drawRoundRect(5, 5, 80, 80, 10, 10);

        }

    }

    public void paint(Graphics g) {

        // The icon is fetched lazily and cached once it is non-null. A null icon is requested
        // again on each paint, so an icon that arrives later shows up after a repaint.
        if (icon == null) {
            icon = app.getIcon();
        }
        int w = InstalledAppsPanel.TILE_WIDTH;
        // Three pixels are left off the bottom, so with TILE_HEIGHT 90, h is 87.
        int h = InstalledAppsPanel.TILE_HEIGHT - 3;

        if (isEnabled() && (state & 0x10000) != 0) {
            Color color = g.getColor();
            g.setColor(theme.app.theme.rolloverColor);
            g.fillRect(0, 0, w, h);
            g.setColor(color);
        }

        if (icon != null) {
            int x = (w - icon.getIconWidth()) / 2;
            // Centers the icon in the area above the 20-pixel text band; for example, a 48-pixel
            // icon sits at y=(87-20-48)/2=9.
            int y = (h - 20 - icon.getIconHeight()) / 2;
            icon.paintIcon(this, g, x, y);
        }

        String title = app.getName() + "(" + app.getCount() + ")";
        int sw = EBeanUtilities.getTextWidth(title, UIConstants.TITLE_FONT, 0, 0);
        // The title is centered horizontally at y=61, which is 87-20-6.
        EBeanUtilities.paintText(g, title, (w - sw) / 2, h - 20 - 6, UIConstants.TITLE_FONT, 0);
        paintBorder(g);
    }
}
