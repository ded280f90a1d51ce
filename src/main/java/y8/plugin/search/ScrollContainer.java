package y8.plugin.search;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * The scroll pane of the market's lists and pages.
 */
public class ScrollContainer extends JScrollPane {

    public ScrollContainer() {
    }

    public ScrollContainer(Component view, int vsbPolicy, int hsbPolicy) {
        super(view, vsbPolicy, hsbPolicy);
    }
}
