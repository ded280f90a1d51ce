package vba.office;

import base.ui.bars.BarModel;

import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

/**
 * The command bars of the main window: the bars found in the component tree handed in as source
 * (a menu panel is named "menu bar").
 */
public class CommandBars extends OfficeBaseImpl {

    private final Vector bars = new Vector();

    public CommandBars(Object application, Object source) {
        super(application, application);
        if (source instanceof Container) {
            collect((Container) source);
        }
    }

    private void collect(Container c) {
        for (Component child : c.getComponents()) {
            String name = child.getName();
            if (name != null && child instanceof Container && name.endsWith("bar")) {
                bars.add(new BarModel(name, (Container) child));
            } else if (child instanceof Container) {
                collect((Container) child);
            }
        }
    }

    public int getCount() {
        return bars.size();
    }

    /**
     * By 1-based number or by name (case ignored); a bar that isn't there is an error.
     */
    public CommandBar item(Object index) {
        if (index instanceof Number) {
            int i = ((Number) index).intValue();
            if (i >= 1 && i <= bars.size()) {
                return new CommandBar(getApplication(), this, (BarModel) bars.get(i - 1));
            }
        } else if (index != null) {
            for (int i = 0; i < bars.size(); i++) {
                BarModel bar = (BarModel) bars.get(i);
                if (bar.getName().equalsIgnoreCase(index.toString())) {
                    return new CommandBar(getApplication(), this, bar);
                }
            }
        }
        throw new MacroRunException("命令栏不存在: " + index);
    }
}
