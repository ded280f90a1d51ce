/*
 * Shows one app as a bar button: the app's icon painted centred, with a frame in half-transparent
 * white that turns opaque and doubled while selected. A mouse press passes the button's index to
 * the banner; the selected state changes only through setSelected, which repaints.
 */
package plugin.appui;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JComponent;

import viewer.plugin.AppInfo;

/**
 * One app of the banner's bar: its icon, framed while the banner shows it. Clicking it shows the
 * app in the banner.
 */
class ItemButton extends JComponent {
    private final AppInfo app;
    private final BannerPanel banner;
    private final int index;
    private boolean selected;

    ItemButton(AppInfo app, BannerPanel banner, int index) {
        this.app = app;
        this.banner = banner;
        this.index = index;
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // Enables mouse events on the component itself, so processMouseEvent receives them with no
        // listener added.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    void setSelected(boolean selected) {
        this.selected = selected;
        repaint();
    }

    @Override
    protected void processMouseEvent(MouseEvent e) {
        // Calls super first so any registered mouse listeners still get the event.
        super.processMouseEvent(e);
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            banner.selectItem(index);
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        int w = getWidth();
        int h = getHeight();
        Icon icon = app.getIcon();
        if (icon != null) {
            icon.paintIcon(this, g, (w - icon.getIconWidth()) / 2, (h - icon.getIconHeight()) / 2);
        }
        // Alpha 0x80 makes the unselected frame half-transparent white; selected buttons get
        // opaque white and a second, inner frame.
        g.setColor(selected ? Color.white : new Color(0x80FFFFFF, true));
        g.drawRect(0, 0, w - 1, h - 1);
        if (selected) {
            g.drawRect(1, 1, w - 3, h - 3);
        }
    }
}
