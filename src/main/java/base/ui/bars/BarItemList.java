package base.ui.bars;

import java.awt.Component;
import java.awt.Container;

/**
 * The items of one bar, in their order on it.
 */
public class BarItemList {

    private final Container bar;

    public BarItemList(Container bar) {
        this.bar = bar;
    }

    public int size() {
        return bar.getComponentCount();
    }

    public BarItem get(int index) {
        Component c = bar.getComponent(index);
        return new BarItem(c);
    }
}
