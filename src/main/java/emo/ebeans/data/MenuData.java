package emo.ebeans.data;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A menu: an item whose elements are the items of its submenu, or whose provider builds them
 * when the submenu opens.
 */
public class MenuData extends MenuItemData {

    /**
     * The entries: an array of ids (short[] or int[]) or an Object[] of ids, names and items.
     */
    public Object elements;

    private ActionListener provider;

    /**
     * A menu as MenuItemData.create makes an item; provider, when not null, builds the elements.
     */
    public static MenuData create(int order, int id, int flag, String text, int keys, int hiddenStyle,
            ActionListener provider) {
        MenuData menu = init(new MenuData(), order, id, flag, text, keys, hiddenStyle);
        menu.provider = provider;
        return menu;
    }

    public void setID(int fullId) {
        setHiddenStyle(null, fullId);
    }

    /**
     * The elements; a menu with a provider asks it for them (the provider answers by setting the
     * event's source to the list of items).
     */
    public Object getElements() {
        if (elements == null && provider != null) {
            ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null);
            provider.actionPerformed(e);
            Object built = e.getSource();
            if (built instanceof java.util.List) {
                return ((java.util.List) built).toArray();
            }
            return built == this ? null : built;
        }
        return elements;
    }

    /**
     * Elements in their compact form: an Object[] holding only ids becomes a short[] (or an int[]
     * when an id doesn't fit in a short).
     */
    public static Object changeData(Object elements) {
        if (!(elements instanceof Object[])) {
            return elements;
        }
        Object[] all = (Object[]) elements;
        boolean shorts = true;
        for (Object o : all) {
            if (o instanceof Integer) {
                shorts &= ((Integer) o).intValue() == ((Integer) o).shortValue();
            } else if (!(o instanceof Short)) {
                return elements;
            }
        }
        if (shorts) {
            short[] ids = new short[all.length];
            for (int i = 0; i < all.length; i++) {
                ids[i] = ((Number) all[i]).shortValue();
            }
            return ids;
        }
        int[] ids = new int[all.length];
        for (int i = 0; i < all.length; i++) {
            ids[i] = ((Number) all[i]).intValue();
        }
        return ids;
    }
}
