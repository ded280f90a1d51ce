package app.sheet.rule;

import emo.system.AppWindow;

import java.util.Vector;

/**
 * The protected areas (by key) and doors (by index, -1 for all of them) of one sheet that a
 * checked edit covers wholly, gathered until the edit is carried out.
 */
class PendingChange {
    final AppWindow window;
    final String sheetName;
    final int pageIndex;
    final Vector<String> areaKeys = new Vector<String>();
    final Vector<Integer> doorIndexes = new Vector<Integer>();

    /**
     * Kind 0 records the area of key, any other kind the door of index.
     */
    PendingChange(AppWindow window, String sheetName, int pageIndex, int kind, String key, int index) {
        this.window = window;
        this.sheetName = sheetName;
        this.pageIndex = pageIndex;
        if (kind == 0) {
            areaKeys.add(key);
        } else {
            doorIndexes.add(index);
        }
    }
}
