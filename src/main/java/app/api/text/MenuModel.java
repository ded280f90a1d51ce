package app.api.text;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of a menu built for a text range, with the categories it is listed under.
 */
public class MenuModel {
    private int flags;
    private String[] categories = new String[0];
    private final List<String> items = new ArrayList<>();

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getFlags() {
        return flags;
    }

    public void setCategories(String[] categories) {
        this.categories = categories;
    }

    public String[] getCategories() {
        return categories;
    }

    public void addItem(String item) {
        items.add(item);
    }

    public List<String> getItems() {
        return items;
    }
}
