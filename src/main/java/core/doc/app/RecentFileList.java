package core.doc.app;

import app.settings.store.UserConfigStore;

import emo.system.AppWindow;

import java.util.ArrayList;

/**
 * The files used last, newest first, kept in the user's settings between runs.
 */
public class RecentFileList {

    private final UserConfigStore store;
    private final ArrayList names = new ArrayList();
    private int maximum = 9;

    public RecentFileList(UserConfigStore store, AppWindow window) {
        this.store = store;
        String[] saved = store.getExistingFileNames(window);
        for (int i = 0; i < saved.length && names.size() < maximum; i++) {
            names.add(saved[i]);
        }
    }

    private void save() {
        store.saveFileNames(getFileNames(false));
    }

    public int size() {
        return names.size();
    }

    /**
     * The file at the 0-based place, or null past the end.
     */
    public String get(int index) {
        return index < names.size() ? (String) names.get(index) : null;
    }

    /**
     * Puts the file first; the oldest drops off past the maximum.
     */
    public void add(String fileName) {
        names.remove(fileName);
        names.add(0, fileName);
        while (names.size() > maximum) {
            names.remove(names.size() - 1);
        }
        save();
    }

    public void remove(String fileName) {
        if (names.remove(fileName)) {
            save();
        }
    }

    public void clear() {
        names.clear();
        save();
    }

    public int getMaximum() {
        return maximum;
    }

    public void setMaximum(int maximum) {
        this.maximum = maximum;
        while (names.size() > maximum) {
            names.remove(names.size() - 1);
        }
        save();
    }

    /**
     * The names, newest first; with existingOnly, only of files that are still there.
     */
    public String[] getFileNames(boolean existingOnly) {
        ArrayList list = new ArrayList();
        for (int i = 0; i < names.size(); i++) {
            String n = (String) names.get(i);
            if (!existingOnly || new java.io.File(n).exists()) {
                list.add(n);
            }
        }
        return (String[]) list.toArray(new String[0]);
    }
}
