package viewer.plugin;

import javax.swing.Icon;

/**
 * A category of the installed apps as the "my apps" page shows it: id, name, the number of
 * installed apps in it and its icon, which the service hands in once it has loaded it.
 */
public class GalleryPopup {
    private final int id;
    private final String name;
    private final int count;
    private Icon icon;

    public GalleryPopup(int id, String name, int count) {
        this.id = id;
        this.name = name;
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }
}
