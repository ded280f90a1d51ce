package core.model.autotext;

import java.util.ArrayList;

/**
 * The AutoText entries by name, in the order they were added, and whether a tip offers an entry
 * while its name is typed. A name stands in the list at most once.
 */
public class AutoTextStore {

    private final ArrayList names = new ArrayList();
    private boolean showTip = true;

    public void addEntry(String name) {
        if (!names.contains(name)) {
            names.add(name);
        }
    }

    public void deleteEntry(String name) {
        names.remove(name);
    }

    public int getCount() {
        return names.size();
    }

    public String getName(int index) {
        return (String) names.get(index);
    }

    public boolean isShowTip() {
        return showTip;
    }

    public void setShowTip(boolean showTip) {
        this.showTip = showTip;
    }
}
