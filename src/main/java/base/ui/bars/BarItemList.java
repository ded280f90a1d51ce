package base.ui.bars;

import emo.ebeans.data.MenuItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one bar, in their order on it: the entries of its menu data resolved through the
 * window's resources (a gap or an id the resources don't know is no item).
 */
public class BarItemList {

    private final List<BarItem> items = new ArrayList<BarItem>();

    public BarItemList(Object entries, Object resource) {
        int n = entries != null && entries.getClass().isArray() ? java.lang.reflect.Array.getLength(entries) : 0;
        for (int i = 0; i < n; i++) {
            Object entry = java.lang.reflect.Array.get(entries, i);
            Object data = entry == null ? null : MenuItemData.getComponent(entry, resource, -1, 0x100, 0);
            if (data instanceof MenuItemData) {
                items.add(new BarItem((MenuItemData) data));
            }
        }
    }

    public int size() {
        return items.size();
    }

    public BarItem get(int index) {
        return items.get(index);
    }
}
