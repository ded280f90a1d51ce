package app.menu2;

import emo.ebeans.EAction;
import emo.ebeans.data.AbstractBarManager;
import emo.ebeans.data.AcceleratorManager;
import emo.ebeans.data.MenuData;
import emo.ebeans.data.MenuItemData;
import emo.system.AcceleratorState;
import emo.system.AppWindow;
import emo.system.AppContext;

import javax.swing.Action;

/**
 * One controller per window. findMenu and locateItem leave their results in currentMenuId,
 * currentData and currentMenu, and the public methods read those fields right after the lookup, so
 * no other lookup may run in between.
 */
public class MenuController {

    protected AppWindow context;
    private int idCounter;
    protected int currentMenuId;
    protected MenuData currentMenu;
    protected Object currentData;
    protected Object lastModified;

    /**
     * Returns the controller bound to the given window, creating it on first use.
     */
    public static MenuController getInstance(AppWindow aw) {
        MenuController controller = (MenuController) aw.getProperty(MenuController.class);
        if (controller == null) {
            controller = new MenuController();
            controller.context = aw;
            aw.putProperty(MenuController.class, controller);
        }
        return controller;
    }

    /**
     * Returns the next generated item ID.
     */
    public int nextId() {
        // Keeps the low 12 bits of the counter and sets 0x6000, so IDs run from 0x6000 to 0x6FFF
        // and wrap after 4096 calls. For example, the first call gives 0x6001. These IDs pass the
        // 24576 (0x6000) floor in matchesItem.
        return ++idCounter & 0xfff | 0x6000;
    }

    /**
     * Creates a new menu and adds it to the top level menu data; returns its generated ID.
     */
    public int addMenuItem(int menuId, String text, char mnemonic) {
        int id = nextId();
        MenuData item = MenuData.create(-1, -1, 8, text, mnemonic, 0, null);
        item.setID(id);
        // menuId goes in as the position argument of processItems, so its upper 16 bits can place
        // the new menu relative to another item.
        updateMenuData(0, menuId, 0, item);
        return id;
    }

    /**
     * Inserts a value into the elements of the given menu.
     */
    public void updateItem(int menuId, int dataId, int flag, Object value) {
        int index = this.findMenu(menuId);
        if (index >= 0) {
            MenuData menu = currentMenu;
            Object m = menu.getElements();
            Object newElements = processItems(m, dataId, flag, value, 1);
            // The same array coming back means processItems skipped the insert as a duplicate, so
            // nothing is published.
            if (newElements == m) {
                return;
            }
            applyChange(currentMenuId, currentData, menuId, menu, newElements, index);
        }
    }

    /**
     * Inserts a value into the menu data of the given type.
     */
    public void updateMenuData(int menuType, int id, int flag, Object value) {
        Object menu = context.barManager.getMenuData(menuType, -1, 1);
        Object nMenu = processItems(menu, id, flag, value, 1);
        if (menu != nMenu) {
            applyChange(menuType, nMenu, -1, null, null, -1);
        }
    }

    /**
     * Removes an entry from the elements of the given menu.
     */
    public void removeItem(int menuId, Object key) {
        int pos = findMenu(menuId);
        if (pos >= 0) {
            MenuData menu = currentMenu;
            Object m = menu.getElements();
            // An Integer key is searched as an item ID, and any other key as a lookup key.
            int offset = indexOf(m, key instanceof Integer ? ((Integer) key).intValue() : -1,
                    key instanceof Integer ? null : key);
            if (offset < 0) {
                return;
            }
            // Position -1 removes the entry at offset, as with a negative op in processItems.
            Object nm = MenuData.changeData(AbstractBarManager.expandArray(m, offset, -1));
            applyChange(currentMenuId, currentData, menuId, menu, nm, pos);
        }
    }

    /**
     * Changes a property of an item inside the given menu; returns the modified item or null.
     */
    public Object changeItem(int menuId, int flag, Object value, int changeKind, Object newValue) {
        int pos = findMenu(menuId);
        if (pos >= 0) {
            MenuData menu = currentMenu;
            Object m = menu.getElements();
            // Every change except text (low byte 32) gets bit 0x200, which reaches the final
            // item.modify call in modifyItemData through flag & 0xf00.
            if ((byte) changeKind != 32) {
                changeKind |= 0x200;
            }
            // Here flag is the item ID and value the lookup key. changeKind is the kind of change
            // and newValue the new value.
            Object nMenu = modifyItemData(m, -1, flag, value, null, changeKind, newValue);
            // null means no item matched. The same elements mean the change was already in place.
            if (nMenu == null || nMenu == menu.elements) {
                return null;
            }
            applyChange(currentMenuId, currentData, menuId, menu, nMenu, pos);
            return lastModified;
        }
        return null;
    }

    /**
     * Stores the changed elements in a copy of the menu and publishes the new menu data.
     */
    protected void applyChange(int menuId, Object data, int dataId, MenuData menu, Object elements, int dataPos) {
        // With no menu, data is published exactly as given.
        if (menu != null) {
            MenuData nMenu;
            // The menu is cloned and its elements replaced, so the MenuData already held in data
            // is not modified in place.
            nMenu = (MenuData) menu.clone();
            nMenu.elements = elements;
            nMenu.modify(32, null, '\0');
            // Only IDs that do not fit in a short are written as a hidden style.
            if (dataId != (short) dataId) {
                nMenu.setHiddenStyle(null, dataId);
            }
            // ID arrays get nMenu through processItems with op 0. Object arrays are cloned and
            // only the slot at dataPos is replaced.
            if (data instanceof short[] || data instanceof int[]) {
                data = processItems(data, dataPos, 0, nMenu, 0);
            } else {
                data = ((Object[]) data).clone();
                ((Object[]) data)[dataPos] = nMenu;
            }
        }
        context.getWindowManager().applyMenuData(menuId, data, 1);
    }

    /**
     * Changes a property of a top level item; returns the modified item or null.
     */
    public Object changeCurrentItem(int menuId, int dataId, Object value, int flag, Object data) {
        // Item IDs of 8192 and above get bits 0x300 on every change except text.
        if (menuId >= 8192 && (byte) flag != 32) {
            flag |= 0x300;
        }
        int pos = locateItem(menuId, dataId, value);
        if (pos >= 0) {
            Object m = currentData;
            Object nMenu = modifyItemData(m, pos, dataId, value, null, flag, data);
            if (nMenu == null || nMenu == m) {
                return null;
            }
            // The changed top level data is published as a whole, with no menu to clone.
            applyChange(currentMenuId, nMenu, -1, null, null, -1);
            return lastModified;
        }
        return null;
    }

    /**
     * Reads a property of an item selected by the low byte of valueType.
     */
    protected Object getItemProperty(Object data, int pos, int id, int valueType, boolean v2) {
        Object menuData = data instanceof MenuItemData ? data : resolveItem(data, pos, id, false);
        if (menuData instanceof MenuItemData) {
            MenuItemData menu = (MenuItemData) menuData;
            switch ((byte) valueType) {
                case 0:
                case 1:
                case 3:
                    // Kinds 0, 1 and 3 use the kind byte itself as the object key.
                    return menu.getObject((char) (byte) valueType);

                case 32:
                    return menu.getText(v2 ? 6 : 5);

                case 34:
                    // Bit 0x8000 of hiddenStyle is the hidden state that case 34 of modifyItemData
                    // toggles.
                    return
                            (menu.hiddenStyle & 0x8000) != 0;

                case 35:
                    return (menu.flag & 0x80000000) != 0;
            }
            // Any other kind returns the item itself.
            return menu;
        }
        return null;
    }

    /**
     * Resolves the entry at the given position to a menu item, optionally as a copy.
     */
    protected Object resolveItem(Object data, int pos, int id, boolean copy) {
        Object result = null;
        // ID arrays and boxed IDs resolve through getMenuData by the short ID of the entry at pos,
        // ignoring copy.
        if (data instanceof short[]) {
            return context.context.getMenuData(((short[]) data)[pos], 0);
        } else if (data instanceof int[]) {
            return context.context.getMenuData((short) ((int[]) data)[pos], 0);
        } else if (data instanceof Object[]) {
            Object m = ((Object[]) data)[pos];
            if (m instanceof Short || m instanceof Integer) {
                return context.context.getMenuData((short) ((Number) m).intValue(), 0);
            } else {
                if (m instanceof Long || m instanceof String) {
                    m = MenuItemData.getComponent(m, context.context, -1, 17152, 0);
                }
                if (m instanceof MenuItemData) {
                    ((MenuItemData) m).resource = context.context;
                    result = copy ? ((MenuItemData) m).clone() : m;
                } else {
                    result = m;
                }
            }
        }
        return result;
    }

    /**
     * Modifies a copy of an item and returns the data holding it.
     *
     * @param data     the items
     * @param i        position of the item, or -1 to look it up
     * @param id       item ID
     * @param sid      item key used for the lookup
     * @param oldValue item to modify instead of the resolved one
     * @param flag     kind of change in the low byte, extra bits above
     * @param value    new value
     * @return the changed data, the unchanged data, or null if no item was found
     */
    protected Object modifyItemData(Object data, int i, int id, Object sid, Object oldValue, int flag, Object value) {
        if (i < 0) {
            if ((i = indexOf(data, id, sid)) < 0) {
                return null;
            }
        }
        // A given oldValue is cloned, and resolved entries are requested as copies.
        Object newValue = oldValue instanceof MenuItemData ? ((MenuItemData) oldValue).clone() : resolveItem(data, i, id, true);
        if (newValue instanceof MenuItemData) {
            MenuItemData item = (MenuItemData) newValue;
            switch ((byte) flag) {
                case 33: // sub elements
                    if (!(item instanceof MenuData)) {
                        return data;
                    }
                    ((MenuData) item).elements = value;
                    break;
                case 34: // hidden state
                    // null or FALSE means shown; anything else means hidden. The bit is toggled
                    // only when it differs, otherwise data comes back unchanged.
                    int newStyle = value == null || value.equals(Boolean.FALSE) ? 0 : 0x8000;
                    if ((item.hiddenStyle & 0x8000) == newStyle) {
                        return data;
                    }
                    item.hiddenStyle ^= 0x8000;
                    break;

                case 35:
                    newStyle = value == null || value.equals(Boolean.FALSE) ? 0 : 0x80000000;
                    if ((item.flag & 0x80000000) == newStyle) {
                        return data;
                    }
                    item.flag ^= 0x80000000;
                    break;

                case 36: // enabled state of the item's action
                    // -2049 is ~0x800 and 2048 is 0x800, so the sign tells clearing from setting.
                    newStyle = value == null || value.equals(Boolean.FALSE) ? -2049 : 2048;
                    short actionID = item.actionID;
                    // Action IDs 0 to 925 go through the view manager, and all others through the
                    // action lookup.
                    if (actionID >= 0 && actionID < 926) {
                        context.getViewManager().setActionStatus(actionID, newStyle);
                    } else {
                        Action a = context.context.getAction(actionID);
                        if (a instanceof EAction) {
                            ((EAction) a).setEnabled(newStyle);
                        } else if (a != null) {
                            a.setEnabled(newStyle < 0);
                        }
                    }
                    // This only changes the action's status, so the item and data stay as they
                    // were.
                    return data;
                case 37: // positive values set flag bits, negative values are masks
                    if (value instanceof Integer) {
                        newStyle = ((Integer) value).intValue();
                        int oStyle = item.flag;
                        // Example: 4 sets bit 2, and ~4 (-5) clears it. Zero takes the mask branch
                        // and clears every flag.
                        newStyle = newStyle > 0 ? oStyle | newStyle : oStyle & newStyle;
                        if (newStyle != oStyle) {
                            item.flag = newStyle;
                        } else {
                            return data;
                        }
                    } else {
                        return data;
                    }
                    break;
                case 38:
                    // Only the type is checked here; the level is applied after setHiddenStyle.
                    if (!(value instanceof Integer)) {
                        return data;
                    }
                    break;
                default:
                    if ((byte) flag < 32) {
                        item.modify((short) flag, value, (char) (flag >> 16));
                    } else {
                        // Kinds 32 and above are text changes, so value must be a String or null.
                        item.modify(32, (String) value, (char) (flag >> 8));
                    }
                    break;
            }
            item.modify(flag & 0xf00 | 0x20, null, '\0');
            // A Long key carries the plugin index in its upper 32 bits and the ID in its lower 32.
            if (sid instanceof Long) {
                long lsid = ((Long) sid).longValue();
                item.pluginIndex = (short) (lsid >> 32);
                id = (int) lsid;
            }
            Object bindId = null;
            if (data instanceof Object[]) {
                Object bind = ((Object[]) data)[i];
                // A String entry at i provides the bind ID for the hidden style.
                if (bind instanceof String) {
                    bindId = item.getHiddenStyle(bind);
                }
            }
            item.setHiddenStyle(bindId, id);
            if ((byte) flag == 38) {
                // The low two bits of value move to bits 12 and 13, and 0x4000 marks the level as
                // set. For example, value 2 gives 0x2000 | 0x4000.
                int nLevel = ((Integer) value).intValue() << 12 & 0x3000;
                int cLevel = item.hiddenStyle;
                if ((cLevel & 0x3000) == nLevel) {
                    return data;
                }
                item.hiddenStyle = (short) (cLevel & ~0x3000 | nLevel | 0x4000);
            }

            item.changePluginIndex(false);

            // This is what changeItem and changeCurrentItem return after publishing.
            lastModified = item;

            // Data that is neither an array of IDs nor an Object[] returns the item itself.
            if (data instanceof short[] || data instanceof int[]) {
                return processItems(data, i, 0, item, 0);
            } else if (data instanceof Object[]) {
                data = ((Object[]) data).clone();
                ((Object[]) data)[i] = item;
            } else {
                return item;
            }
        }
        return data;
    }

    /**
     * Inserts, replaces or removes an entry of the items.
     *
     * @param data the items
     * @param i    position; the upper 16 bits may ask for a position relative to another item
     * @param id   item ID
     * @param drop value to put in
     * @param op   operation; negative removes the entry at i
     */
    protected Object processItems(Object data, int i, int id, Object drop, int op) {
        // A negative op removes the entry at i.
        if (op < 0) {
            return AbstractBarManager.expandArray(data, i, -1);
        }
        int flag = i >> 16;
        if (drop == null) {
            // An insert without a value is skipped when the ID is already present, but only when i
            // is negative or a refresh is pending.
            if (op > 0 && (i < 0 || context.needsRefresh) && indexOf(data, id, null) >= 0) {
                return data;
            }
        } else if (op > 0 && drop instanceof Long && indexOf(data, -1, drop) >= 0) {
            return data;
        }
        // Bits 0x3000 of the upper half ask for a position next to the item whose ID is the low 16
        // bits of i, with the low 12 bits of the upper half on top. 0x2000 places after it,
        // otherwise at it. For example, i = 0x20000005 inserts after item 5. If no such item is
        // found, the low 16 bits of i are the position.
        if ((flag & 0x3000) > 0) {
            int index = indexOf(data, (char) i | (flag & 0xFFF) << 16, null);
            if (index >= 0) {
                i = (flag & 0x2000) > 0 ? index + 1 : index;
            }
        }
        return AbstractBarManager.processData(data, (char) i, op, id, drop);
    }

    /**
     * Removes a top level item.
     */
    public void deleteItem(int key, Object keyValue) {
        int s = -1;
        // An Integer value is an item ID to search for, and anything else is a lookup key.
        if (keyValue instanceof Integer) {
            s = ((Integer) keyValue).intValue();
            keyValue = null;
        }
        int index = locateItem(key, s, keyValue);
        if (index >= 0) {
            applyChange(currentMenuId, AbstractBarManager.expandArray(currentData, index, -1), -1, null, null, -1);
        }
    }

    /**
     * Looks for an item in the menu data and then in the extended data of the given type,
     * remembering the data that was searched.
     *
     * @param key type of the menu data
     * @param id  item ID, used when sid is null
     * @param sid item key, or null
     */
    protected int locateItem(int key, int id, Object sid) {
        Object data = context.barManager.getMenuData(key, -1, 1);
        int index = indexOf(data, id, sid);
        if (index < 0) {
            data = context.barManager.getExtendData(key, -1, 1);
            if (data != null) {
                index = indexOf(data, id, sid);
                // 16384 is added whenever extended data exists, even if the item is not found
                // there, so currentMenuId tells which data was searched.
                key += 16384;
            }
        }
        // Both fields are overwritten on every call, including when nothing is found.
        currentMenuId = key;
        currentData = data;
        return index;
    }

    /**
     * Finds a top level menu and remembers it as the current menu.
     */
    protected int findMenu(int id) {
        int index;
        if ((index = locateItem(0, id, null)) >= 0) {
            Object data = resolveItem(currentData, index, id, false);
            // Only a MenuData entry counts as a menu. Other items give -1 even though currentData
            // and currentMenuId were already replaced.
            if (data instanceof MenuData) {
                currentMenu = (MenuData) data;
                return index;
            }
        }
        return -1;
    }

    /**
     * Returns the last position of the item with the given ID or key, or -1.
     */
    protected int indexOf(Object data, int id, Object sid) {
        int s = id;

        if (data instanceof short[]) {
            short[] ids = (short[]) data;
            int i = ids.length;
            // The search runs backwards, so the last match wins.
            while (i-- > 0) {
                if (sid != null) {
                    if (matchesItem(sid, ids[i], null)) {
                        return i;
                    }
                } else {
                    if (id == ids[i]) {
                        return i;
                    }
                }
            }
        } else if (data instanceof int[]) {
            int[] ids = (int[]) data;
            int i = ids.length;
            while (i-- > 0) {
                if (sid != null) {
                    if (matchesItem(sid, ids[i], null)) {
                        return i;
                    }
                } else {
                    if (idMatches(ids[i], s)) {
                        return i;
                    }
                }
            }
        } else if (data instanceof Object[]) {
            Object entries[] = (Object[]) data;
            int i = entries.length;
            while (i-- > 0) {
                Object entry = entries[i];
                if (entry instanceof Short) {
                    int entryId = ((Short) entry).shortValue();
                    if (sid != null) {
                        if (matchesItem(sid, entryId, null)) {
                            return i;
                        }
                    } else {
                        if (entryId == id) {
                            return i;
                        }
                    }
                } else if (entry instanceof Integer) {
                    int entryId = ((Integer) entry).intValue();
                    if (sid != null) {
                        if (matchesItem(sid, entryId, null)) {
                            return i;
                        }
                    } else if (idMatches(entryId, s)) {
                        return i;
                    }
                } else if (entry instanceof Long) {
                    if (sid != null && matchesItem(sid, -1, entry)) {
                        return i;
                    }
                } else if (entry instanceof MenuItemData) {
                    MenuItemData mn = (MenuItemData) entry;
                    if (sid != null) {
                        if (matchesItem(sid, -1, mn)) {
                            return i;
                        }
                    } else {
                        // Without a key, the item must match both its short id and the full ID.
                        if (mn.id == (short) s && matchesItem(mn, s, null)) {
                            return i;
                        }
                    }
                } else if (entry instanceof String) {
                    if (sid != null && matchesItem(sid, -1, entry)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    private boolean idMatches(int candidateId, int targetId) {
        // Low 16 bits are compared as shorts, then bits 16 to 27, with negative values counting as
        // 0 there. For example, 0x30005 matches 0x30005 but not 0x10005.
        return (short) candidateId == (short) targetId &&
                (candidateId < 0 ? 0 : candidateId >> 16 & 0xfff) ==
                        (targetId < 0 ? 0 : targetId >> 16 & 0xfff);
    }

    private boolean matchesItem(Object candidate, int itemId, Object target) {
        if (candidate instanceof String) {
            String key = (String) candidate;
            // Strings shorter than 4 chars get type 0x7F, so they are matched by name like types 4
            // and above.
            char type = key.length() >= 4 ? key.charAt(0) : '\177';
            if (target == null) {
                // Without a target, item IDs below 0x6000 and type 2 keys never match, and the
                // item is fetched by its ID.
                if ((short) itemId < 24576 || type == '\002') {
                    return false;
                }
                target = context.context.getMenuData(itemId, 0);
            }
            if (target instanceof String) {
                return target.equals(candidate);
            }
            if (target instanceof MenuItemData) {
                MenuItemData item = (MenuItemData) target;
                if (type >= '\004' && itemId != 0) {
                    String name = (String) item.getObject('\003');
                    if (name == null || !name.equals(candidate)) {
                        return false;
                    }
                    return true;
                }
                // Type 2 keys hold the item ID in char 2, an upper part in char 1, and from char 3
                // on a name looked up through getInfo.
                if (type == '\002' && item.id == (short) key.charAt(2)) {
                    Object custom = context.context.getInfo(2, key.substring(3), -1);
                    if (custom != null) {
                        if (!item.equals(key.charAt(2) | key.charAt(1) << 16, ((Integer) custom).intValue() | 0x4000)) {
                            return false;
                        }
                        return true;
                    }
                } else if (type == '\003') {
                    if (!target.equals(context.context.getInfo(255, key, 0))) {
                        return false;
                    }
                    return true;
                }
            }
            return false;
        }
        if (candidate instanceof MenuItemData) {
            if (target != null) {
                if (target instanceof String) {
                    // The roles are swapped with itemId 0, so the by-name branch is not used.
                    return matchesItem(target, 0, candidate);
                } else if (target instanceof Long) {
                    long l = ((Long) target).longValue();
                    // Same packing as a Long key: ID in the low 32 bits, and bits 32 to 44 with
                    // 0x4000 set.
                    if (!((MenuItemData) candidate).equals((int) l, (char) (l >> 32) & 0x1fff | 0x4000)) {
                        return false;
                    }
                    return true;
                } else {
                    if (!((MenuItemData) target).equals((MenuItemData) candidate, 0)) {
                        return false;
                    }
                    return true;
                }
            } else {
                if (!((MenuItemData) candidate).equals(itemId, 0)) {
                    return false;
                }
                return true;
            }
        } else if (candidate instanceof Long) {
            if (target instanceof Long) {
                if (!candidate.equals(target)) {
                    return false;
                }
                return true;
            } else if (target instanceof MenuItemData) {
                long l = ((Long) candidate).longValue();
                if (!((MenuItemData) target).equals((int) l, (char) (l >> 32) & 0x1fff | 0x4000)) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Saves the accelerators and hands them to the bar manager.
     */
    public void saveAccelerators() {
        AppContext appContext = context.context;
        // saveData runs first, then appContext's accelerator fields go to the bar manager's state.
        appContext.saveData();

        AcceleratorState state = (AcceleratorState) context.barManager.acceleratorState;
        state.accelerator = appContext.accelerator;
        state.menuAccelerator = appContext.menuAccelerator;
    }

    /**
     * Sets a property of an accelerator key.
     */
    public void setAccelerator(int id, int keyCode, int modifiers, int flag) {
        AppContext appContext = context.context;
        appContext.prepareAccelerators();
        int code = AcceleratorManager.getAcceleratorValue(keyCode, modifiers);
        // Bit 0x100 stores the complement of the id byte.
        if ((flag & 0x100) == 0) {
            appContext.setProperty(code, (byte) flag, (byte) id);
        } else {
            appContext.setProperty(code, (byte) flag, ~(byte) id);
        }
        // Bit 0x1000 in id skips the save, so several changes can be followed by a single
        // saveAccelerators call.
        if ((id & 0x1000) == 0) {
            saveAccelerators();
        }
    }

    /**
     * Removes an accelerator key.
     */
    public void removeAccelerator(int id, int keyCode, int modifiers) {
        updateAccelerator(id, keyCode, modifiers, -1, -1, -1, null);
    }

    /**
     * Assigns or removes an accelerator key in each scheme selected by the low bits of id.
     */
    public void updateAccelerator(int id, int keyCode, int modifiers, int resId, int inIndex, int commandValue, String scheme) {
        AppContext appContext = context.context;
        appContext.prepareAccelerators();
        int code = AcceleratorManager.getAcceleratorValue(keyCode, modifiers);
        // Bits 0 to 2 of id select schemes 0 to 2. For example, id 5 changes schemes 0 and 2.
        for (int i = 0; i < 0x3; i++) {
            if ((id & (1 << i)) != 0) {
                // A negative resId removes the key, which is how removeAccelerator uses this.
                if (resId < 0) {
                    appContext.removeAccelerator(code, i, 1);
                } else {
                    appContext.assignAccelerator(resId, inIndex, commandValue, scheme, i, code);
                }
            }
        }
        if ((id & 0x1000) == 0) {
            saveAccelerators();
        }
    }

    /**
     * Enables or disables an accelerator scheme.
     */
    public void setSchemeEnabled(int scheme, boolean enabled) {
        AppContext appContext = context.context;
        if (enabled) {
            // One bit per scheme. Java masks the shift to 5 bits, so scheme 32 acts as scheme 0.
            appContext.schemeDisabledFlag &= ~(1 << scheme);
        } else {
            appContext.schemeDisabledFlag |= 1 << scheme;
        }
    }

    /**
     * Tells whether an accelerator scheme is enabled.
     */
    public boolean isSchemeEnabled(int scheme) {
        if ((context.context.schemeDisabledFlag & (1 << scheme)) == 0) {
            return true;
        }
        return false;
    }

    /**
     * Marks a key combination as excepted.
     */
    public void addExceptAccelerator(int keyCode, int modifiers) {
        AppContext appContext = context.context;
        int[] exAccelerator = appContext.exceptAcceleratorFlag;
        if (exAccelerator == null) {
            // 64 ints give 2048 bits, so codes must be below 2048. The array is created on first
            // use only.
            exAccelerator = appContext.exceptAcceleratorFlag = new int[64];
        }
        int code = AcceleratorManager.getAcceleratorValue(keyCode, modifiers);
        // code >> 5 picks the word and the low 5 bits pick the bit. For example, code 70 is word
        // 2, bit 6.
        exAccelerator[code >> 5] |= 1 << (code & 0x1f);
    }

    /**
     * Clears the excepted mark of a key combination.
     */
    public void removeExceptAccelerator(int keyCode, int modifiers) {
        int[] exAccelerator = context.context.exceptAcceleratorFlag;
        // Without the array nothing is excepted, so there is nothing to clear.
        if (exAccelerator != null) {
            int code = AcceleratorManager.getAcceleratorValue(keyCode, modifiers);
            exAccelerator[code >> 5] &= ~(1 << (code & 0x1f));
        }
    }

    /**
     * Tells whether a key combination is excepted.
     */
    public boolean isExceptAccelerator(int keyCode, int modifiers) {
        int[] exAccelerator = context.context.exceptAcceleratorFlag;
        if (exAccelerator != null) {
            int code = AcceleratorManager.getAcceleratorValue(keyCode, modifiers);
            if ((exAccelerator[code >> 5] & (1 << (code & 0x1f))) != 0) {
                return true;
            }
        }
        return false;
    }

}
