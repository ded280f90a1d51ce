package emo.ebeans;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * An item that opens a submenu of items when pressed; selected while the submenu is open.
 */
public class EMenu extends EMenuItem {

    private final EPopupMenu popup = new EPopupMenu();

    public EMenu() {
        this(null, null);
    }

    public EMenu(String text, Icon icon) {
        super(text, icon);
    }

    public EMenuItem add(EMenuItem item) {
        popup.add(item);
        return item;
    }

    /**
     * Puts a component (a colour palette, say) in the submenu.
     */
    public Component add(Component c) {
        return popup.add(c);
    }

    public boolean isSelected() {
        return popup.isVisible();
    }

    /**
     * Pressing the menu opens its submenu below it, or closes it when open.
     */
    protected void fireActionPerformed(ActionEvent e) {
        if (popup.isVisible()) {
            popup.setVisible(false);
        } else if (popup.getComponentCount() > 0) {
            popup.show(this, 0, getHeight());
        }
    }
}
