package y8.plugin.search;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * A panel of the market's lists: its children are placed at the bounds they are given. A list
 * made with a fill other than 0 stretches its rows to its own width, so they follow the width of
 * the scroll pane it is shown in.
 */
public class AbstractAppPanel extends JPanel {
    private final int fill;

    public AbstractAppPanel() {
        this(0);
    }

    public AbstractAppPanel(int fill) {
        super(null);
        this.fill = fill;
    }

    @Override
    public void doLayout() {
        if (fill != 0) {
            int w = getWidth();
            for (int i = getComponentCount(); i-- > 0;) {
                Component c = getComponent(i);
                c.setSize(w, c.getHeight());
            }
        }
    }
}
