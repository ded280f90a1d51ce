package base.ui.bars;

import app.menu2.MenuController;
import emo.system.AppWindow;

/**
 * One bar of the main window as the macro command bars see it: the menu data of one kind that the
 * window keeps (kind 0 is its menu bar), read from the bar manager and changed as the menu
 * controller changes it.
 */
public class BarModel {

    private final AppWindow app;
    private final int kind;
    /** The data the bar had when it was first reached, which reset puts back. */
    private final Object builtIn;
    private boolean enabled = true;
    private boolean visible = true;
    private boolean deleted;

    public BarModel(AppWindow app, int kind) {
        this.app = app;
        this.kind = kind;
        this.builtIn = data();
    }

    private Object data() {
        return app.barManager.getMenuData(kind, -1, 1);
    }

    public String getName() {
        return kind == 0 ? "menu bar" : String.valueOf(kind);
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Turns the bar on or off: the commands of its items take the state, as setVisible hides them;
     * an item with no command of its own (action 0, as a menu made by addMenuItem) is left out.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        BarItemList items = getItems();
        MenuController menus = MenuController.getInstance(app);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getData().actionID != 0) {
                menus.changeCurrentItem(kind, items.get(i).getId(), null, 36, Boolean.valueOf(!enabled));
            }
        }
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Hides or shows the bar: its items take the hidden state, so the menus built from the data
     * leave them out.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        BarItemList items = getItems();
        MenuController menus = MenuController.getInstance(app);
        for (int i = 0; i < items.size(); i++) {
            menus.changeCurrentItem(kind, items.get(i).getId(), null, 34, Boolean.valueOf(!visible));
        }
    }

    /**
     * Takes the bar's data out of the window; reset puts the built-in data back.
     */
    public void delete() {
        deleted = true;
        app.getWindowManager().applyMenuData(kind, null, 1);
    }

    public void reset() {
        deleted = false;
        setEnabled(true);
        app.getWindowManager().applyMenuData(kind, builtIn, 1);
        setVisible(true);
    }

    public BarItemList getItems() {
        return new BarItemList(data(), app.context);
    }

    /**
     * The first item with the given id (and tag, when one is given), searched in the bar and, when
     * recursive, in its menus; visibleOnly skips hidden items. Null when none matches.
     */
    public BarItem findControl(int type, int id, Object tag, boolean recursive, boolean visibleOnly) {
        return find(getItems(), id, tag, recursive, visibleOnly);
    }

    private BarItem find(BarItemList items, int id, Object tag, boolean recursive, boolean visibleOnly) {
        for (int i = 0; i < items.size(); i++) {
            BarItem item = items.get(i);
            if (visibleOnly && !item.isVisible()) {
                continue;
            }
            if (item.getId() == id && (tag == null || tag.equals(item.getTag()))) {
                return item;
            }
            Object sub = recursive ? item.getElements() : null;
            if (sub != null) {
                BarItem found = find(new BarItemList(sub, app.context), id, tag, recursive, visibleOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
