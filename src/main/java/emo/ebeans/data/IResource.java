package emo.ebeans.data;

/**
 * What a window's resources answer, by kind: 1 the MenuItemData of the item id given as index,
 * 3 the id of the plugin at index, 4 the Action of the command id given as index.
 */
public interface IResource {

    int MENU_DATA = 1, PLUGIN_ID = 3, ACTION = 4;

    Object getInfo(int kind, Object key, int index);
}
