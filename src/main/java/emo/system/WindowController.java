package emo.system;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the menu data of the window by menu id: the menus (mode 1) and the extended bars (other
 * modes). The menu controller reads a menu's data through the bar manager, changes it and hands it
 * back here.
 */
public class WindowController {
    private final AppWindow app;
    private final Map<Integer, Object> menus = new HashMap<Integer, Object>();
    private final Map<Integer, Object> extended = new HashMap<Integer, Object>();

    public WindowController(AppWindow app) {
        this.app = app;
    }

    /** Stores the data of the menu; the window's commands are refreshed to show it. */
    public void applyMenuData(int menuId, Object data, int mode) {
        (mode == 1 ? menus : extended).put(menuId, data);
        if (app.getCommandRouter() != null) {
            app.getCommandRouter().refreshState(menuId);
        }
    }

    public Object getMenuData(int menuId) {
        return menus.get(menuId);
    }

    /** The ids of the menus whose data the window keeps. */
    public java.util.Set<Integer> getMenuIds() {
        return menus.keySet();
    }

    public Object getExtendData(int menuId) {
        return extended.get(menuId);
    }
}
