package base.ui.bars;

import emo.ebeans.data.MenuData;
import emo.ebeans.data.MenuItemData;

/**
 * One item (button or menu entry) of a bar of the main window: its entry in the bar's menu data.
 */
public class BarItem {

    private final MenuItemData data;

    public BarItem(MenuItemData data) {
        this.data = data;
    }

    public MenuItemData getData() {
        return data;
    }

    /**
     * The item's command id (its full menu id).
     */
    public int getId() {
        return data.getID();
    }

    /**
     * The name the item is found by, or null.
     */
    public Object getTag() {
        return data.getObject('\003');
    }

    public boolean isVisible() {
        return (data.hiddenStyle & 0x8000) == 0;
    }

    /**
     * The entries of the item's submenu; null for an item that is no menu.
     */
    Object getElements() {
        return data instanceof MenuData ? ((MenuData) data).getElements() : null;
    }
}
