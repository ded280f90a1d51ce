package emo.ebeans.data;

import emo.ebeans.EAction;
import emo.ebeans.EMenu;
import emo.ebeans.EMenuItem;

import java.util.ArrayList;

/**
 * The description of a menu item: its id, text and mnemonic, the command it runs, its style
 * bits and the plugin it comes from. Menus are arrays of such items (or of their ids, resolved
 * through the window's resources); getComponents turns them into EMenuItems. Items are copied
 * before they are changed, so a menu published to the window never changes under it.
 */
public class MenuItemData implements Cloneable {

    /**
     * Short id of the item; getID adds the upper bits.
     */
    public short id;
    /**
     * The command the item runs.
     */
    public short actionID;
    /**
     * Style bits: 0x80000000 marks the item; bits 24 to 27 record which properties were changed
     * (text 0x1000000, others 0x2000000).
     */
    public int flag;
    /**
     * 0x8000 hidden, 0x3000 the level, 0x4000 a level was set.
     */
    public short hiddenStyle;
    /**
     * Index of the plugin that added the item, 0 for the program's own.
     */
    public short pluginIndex;
    /**
     * Order code of the item in its menu (the high byte of the keys given to create).
     */
    public int menuOrder;
    /**
     * The resources the item's texts, actions and plugin are looked up in.
     */
    public IResource resource;

    String text;
    char mnemonic;
    /**
     * Bits 16 to 27 of the full id.
     */
    int upperId;
    /**
     * The key that binds the item to its place (set by setHiddenStyle).
     */
    Object bind;
    Object[] objects;
    private boolean pluginChanged;

    /**
     * An item: menuOrder, id (-1 for none), style flag, text, keys (mnemonic in the low byte, order
     * code in the high byte) and hidden style.
     */
    public static MenuItemData create(int order, int id, int flag, String text, int keys, int hiddenStyle) {
        return init(new MenuItemData(), order, id, flag, text, keys, hiddenStyle);
    }

    static <T extends MenuItemData> T init(T item, int order, int id, int flag, String text, int keys, int hiddenStyle) {
        item.id = (short) id;
        item.upperId = id < 0 ? 0 : id >> 16 & 0xfff;
        item.flag = flag;
        item.text = text;
        item.mnemonic = (char) (keys & 0xff);
        item.menuOrder = order >= 0 ? order : keys >> 8 & 0xff;
        item.hiddenStyle = (short) hiddenStyle;
        return item;
    }

    /**
     * The full id: the short id with bits 16 to 27.
     */
    public int getID() {
        return (id & 0xffff) | upperId << 16;
    }

    public int getPluginIndex() {
        return pluginIndex;
    }

    /**
     * Records that the plugin index changed (true) or that the change was taken over (false);
     * returns whether it had changed.
     */
    public boolean changePluginIndex(boolean changed) {
        boolean was = pluginChanged;
        pluginChanged = changed;
        return was;
    }

    /**
     * Text of the item: 5 as shown (with its mnemonic mark such as "(F)"), 6 without the mark.
     */
    public String getText(int kind) {
        String t = text;
        if (kind == 6 && t != null) {
            int i = t.lastIndexOf('(');
            if (i > 0 && t.indexOf(')', i) == i + 2) {
                t = t.substring(0, i);
            }
        }
        return t;
    }

    public char getMnemonic() {
        return mnemonic;
    }

    /**
     * A property of the item by key (0 the icon, 1 the tip, 3 the name it is found by).
     */
    public Object getObject(char key) {
        return objects != null && key < objects.length ? objects[key] : null;
    }

    /**
     * Changes the item. Kind 32 (the low byte) sets the text (null keeps it) and the mnemonic
     * (unless '\0'); a kind below 32 sets that property. Bits 0x100 to 0xf00 of the kind are
     * recorded in flag as changed properties.
     */
    public void modify(int kind, Object value, char c) {
        if ((byte) kind == 32) {
            if (value != null) {
                text = (String) value;
            }
            if (c != '\0') {
                mnemonic = c;
            }
        } else if ((byte) kind >= 0 && (byte) kind < 32) {
            int key = (byte) kind;
            if (objects == null || objects.length <= key) {
                Object[] grown = new Object[key + 1];
                if (objects != null) {
                    System.arraycopy(objects, 0, grown, 0, objects.length);
                }
                objects = grown;
            }
            objects[key] = value;
        }
        flag |= (kind & 0xf00) << 16;
    }

    /**
     * The key that binds the item to its place when it stands under key in its menu, else null.
     */
    public Object getHiddenStyle(Object key) {
        return key != null && (key.equals(bind) || key.equals(getObject('\003'))) ? key : null;
    }

    /**
     * Binds the item to its place: the key it is found by (or null), and its full id.
     */
    public void setHiddenStyle(Object key, int fullId) {
        if (key != null) {
            bind = key;
        }
        id = (short) fullId;
        upperId = fullId < 0 ? 0 : fullId >> 16 & 0xfff;
    }

    /**
     * Is this the item of the full id? With bit 0x4000 in plugin, its plugin index must also be
     * plugin's low 13 bits.
     */
    public boolean equals(int fullId, int plugin) {
        if (id != (short) fullId || upperId != (fullId < 0 ? 0 : fullId >> 16 & 0xfff)) {
            return false;
        }
        return (plugin & 0x4000) == 0 || pluginIndex == (plugin & 0x1fff);
    }

    /**
     * The same item (id and plugin) as other.
     */
    public boolean equals(MenuItemData other, int mode) {
        return other != null && equals(other.getID(), other.pluginIndex | 0x4000);
    }

    public MenuItemData clone() {
        try {
            MenuItemData copy = (MenuItemData) super.clone();
            if (objects != null) {
                copy.objects = objects.clone();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    /**
     * One entry of a menu as an item description: MenuItemData as it is, an id (Short, Integer,
     * or Long with the plugin index above bit 32) or a name looked up in the resources. With flag
     * bit 0x100 the description is returned, else an EMenuItem for it.
     */
    public static Object getComponent(Object entry, Object resource, int index, int flags, int mode) {
        IResource res = resource instanceof IResource ? (IResource) resource : null;
        MenuItemData data = null;
        if (entry instanceof MenuItemData) {
            data = (MenuItemData) entry;
        } else if (res != null && (entry instanceof Number || entry instanceof String)) {
            int id = entry instanceof Number ? ((Number) entry).intValue() : -1;
            Object found = res.getInfo(IResource.MENU_DATA, entry instanceof String ? entry : null, id);
            if (found instanceof MenuItemData) {
                data = ((MenuItemData) found).clone();
                if (entry instanceof Long) {
                    data.pluginIndex = (short) (((Long) entry).longValue() >> 32);
                }
            }
        }
        if (data == null) {
            return entry instanceof EMenuItem ? entry : null;
        }
        if (data.resource == null) {
            data.resource = res;
        }
        return (flags & 0x100) != 0 ? data : toItem(data);
    }

    /**
     * The entries of a menu (an array, or a MenuData whose elements are taken) resolved as by
     * getComponent; hidden items are left out and an empty string ("") stays a separator gap
     * (null).
     */
    public static Object[] getComponents(Object menu, Object resource, int index, int flags) {
        Object elements = menu instanceof MenuData ? ((MenuData) menu).elements : menu;
        ArrayList<Object> out = new ArrayList<Object>();
        int n = AbstractBarManager.length(elements);
        for (int i = 0; i < n; i++) {
            Object entry = AbstractBarManager.get(elements, i);
            if (entry == null || "".equals(entry)) {
                out.add(null);
                continue;
            }
            Object c = getComponent(entry, resource, index, flags, 0);
            if (c instanceof MenuItemData && (((MenuItemData) c).hiddenStyle & 0x8000) != 0
                    || c instanceof EMenuItem && ((EMenuItem) c).menuData != null
                    && (((EMenuItem) c).menuData.hiddenStyle & 0x8000) != 0) {
                continue;
            }
            if (c != null) {
                out.add(c);
            }
        }
        return out.toArray();
    }

    private static EMenuItem toItem(MenuItemData data) {
        EAction action = null;
        if (data.resource != null) {
            Object a = data.resource.getInfo(IResource.ACTION, null, data.actionID);
            if (a instanceof EAction) {
                action = (EAction) a;
            }
        }
        EMenuItem item;
        if (data instanceof MenuData) {
            EMenu menu = new EMenu(data.text, null);
            Object[] children = getComponents(data, data.resource, -1, 0);
            for (Object child : children) {
                if (child instanceof EMenuItem) {
                    menu.add((EMenuItem) child);
                }
            }
            if (data.mnemonic != '\0') {
                menu.setMnemonic(data.mnemonic);
            }
            item = menu;
        } else {
            item = EMenuItem.create(data.text, data.mnemonic, data.getID(), action);
        }
        item.order = data.getID();
        item.menuData = data;
        return item;
    }
}
