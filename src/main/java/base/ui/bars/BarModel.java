package base.ui.bars;

import java.awt.Component;
import java.awt.Container;

/**
 * One bar of the main window (the menu bar or a tool bar) as the macro command bars see it: its
 * name, state and items, read from and written to the Swing container that shows it.
 */
public class BarModel {

    private final String name;
    private final Container bar;
    private Container owner;
    private int ownerIndex;
    private final boolean builtInVisible;
    private final boolean builtInEnabled;

    public BarModel(String name, Container bar) {
        this.name = name;
        this.bar = bar;
        this.builtInVisible = bar.isVisible();
        this.builtInEnabled = bar.isEnabled();
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return bar.isEnabled();
    }

    public void setEnabled(boolean enabled) {
        bar.setEnabled(enabled);
        for (Component c : bar.getComponents()) {
            c.setEnabled(enabled);
        }
    }

    public boolean isVisible() {
        return bar.isVisible();
    }

    public void setVisible(boolean visible) {
        bar.setVisible(visible);
        revalidate(bar.getParent());
    }

    /**
     * Takes the bar out of the window; reset puts it back where it was.
     */
    public void delete() {
        Container parent = bar.getParent();
        if (parent != null) {
            owner = parent;
            for (int i = 0; i < parent.getComponentCount(); i++) {
                if (parent.getComponent(i) == bar) {
                    ownerIndex = i;
                }
            }
            parent.remove(bar);
            revalidate(parent);
        }
    }

    public void reset() {
        if (bar.getParent() == null && owner != null) {
            owner.add(bar, Math.min(ownerIndex, owner.getComponentCount()));
            revalidate(owner);
        }
        setEnabled(builtInEnabled);
        setVisible(builtInVisible);
    }

    public BarItemList getItems() {
        return new BarItemList(bar);
    }

    /**
     * The first item with the given id (and tag, when one is given), searched in the bar and, when
     * recursive, in its menus; visibleOnly skips hidden items. Null when none matches.
     */
    public BarItem findControl(int type, int id, Object tag, boolean recursive, boolean visibleOnly) {
        return find(bar, id, tag, recursive, visibleOnly);
    }

    private static BarItem find(Container c, int id, Object tag, boolean recursive, boolean visibleOnly) {
        Component[] items = c instanceof javax.swing.JMenu
                ? ((javax.swing.JMenu) c).getMenuComponents() : c.getComponents();
        for (Component item : items) {
            if (visibleOnly && !item.isVisible()) {
                continue;
            }
            BarItem bi = new BarItem(item);
            if (bi.getId() == id && (tag == null || tag.equals(bi.getTag()))) {
                return bi;
            }
            if (recursive && item instanceof Container) {
                BarItem found = find((Container) item, id, tag, recursive, visibleOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void revalidate(Container c) {
        if (c != null) {
            c.validate();
            c.repaint();
        }
    }
}
