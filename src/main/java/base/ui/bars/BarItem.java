package base.ui.bars;

import java.awt.Component;

/**
 * One item (button or menu entry) of a bar of the main window.
 */
public class BarItem {

    private final Component component;

    public BarItem(Component component) {
        this.component = component;
    }

    public Component getComponent() {
        return component;
    }

    /**
     * The item's command id: its component's name when that is a number, else -1.
     */
    public int getId() {
        String n = component.getName();
        if (n != null && n.matches("-?\\d+")) {
            return Integer.parseInt(n);
        }
        return -1;
    }

    public Object getTag() {
        return component instanceof javax.swing.JComponent
                ? ((javax.swing.JComponent) component).getClientProperty("tag") : null;
    }
}
