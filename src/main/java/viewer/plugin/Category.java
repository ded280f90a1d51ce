package viewer.plugin;

import javax.swing.Icon;

/**
 * An entry of the market's list: type says which page shows it (3 my apps, 4 the home page, 11
 * the ranks, 14 the newest apps, 15 all apps, 16 one category of apps, 18 upgrades, 19 and 20 my
 * apps all or of one category, 21 search results), value is the category's id and count the
 * number of apps in it.
 */
public class Category {
    public int type;
    public String title;
    public int value;
    public Icon icon;
    public int count;

    public Category(int type, String title, int value, Icon icon, int count) {
        this.type = type;
        this.title = title;
        this.value = value;
        this.icon = icon;
        this.count = count;
    }
}
