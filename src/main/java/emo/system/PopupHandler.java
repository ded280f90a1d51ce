package emo.system;

import java.awt.Component;
import java.awt.Point;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Shows the window's popup menus: the data is a popup menu, or the items of one (actions, menu
 * items, texts; null for a separator).
 */
public class PopupHandler {
    private final AppWindow app;
    private Component component;

    public PopupHandler(AppWindow app, Component component) {
        this.app = app;
        this.component = component;
    }

    /** The component menus are shown on when show is given none. */
    public void setComponent(Component c) {
        component = c;
    }

    public void show(Component on, Point at, Object data) {
        Component c = on != null ? on : component;
        if (c == null || !c.isShowing()) {
            return;
        }
        JPopupMenu menu;
        if (data instanceof JPopupMenu) {
            menu = (JPopupMenu) data;
        } else {
            menu = new JPopupMenu();
            Object[] items = data instanceof Object[] ? (Object[]) data : new Object[] {data};
            for (Object item : items) {
                if (item == null) {
                    menu.addSeparator();
                } else if (item instanceof Action) {
                    menu.add((Action) item);
                } else if (item instanceof JMenuItem) {
                    menu.add((JMenuItem) item);
                } else {
                    menu.add(String.valueOf(item));
                }
            }
        }
        Point p = at != null ? at : new Point(0, c.getHeight());
        menu.show(c, p.x, p.y);
    }
}
