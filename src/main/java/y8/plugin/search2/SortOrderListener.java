package y8.plugin.search2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on a sort label chooses its order (0 default, 1 by use, 2 by score) on the bar.
 */
final class SortOrderListener extends MouseAdapter {
    private final SortBar bar;
    private final byte order;

    SortOrderListener(SortBar bar, int order) {
        this.bar = bar;
        this.order = (byte) order;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        bar.setSortOrder(order);
    }
}
