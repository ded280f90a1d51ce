/*
 * Lists one command bar's items for macros: counts them and wraps a requested item in a new
 * CommandBarControl on each call, with this collection as parent.
 */
package vba.office;

import base.ui.bars.BarItemList;

/**
 * The controls of one command bar.
 */
public class CommandBarControls extends OfficeBaseImpl {

    private final BarItemList items;

    public CommandBarControls(Object application, Object parent, BarItemList items) {
        super(application, parent);
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    /**
     * 1-based.
     */
    public CommandBarControl item(int index) {
        // Indices are 1-based: with three items, 1 to 3 are valid and item(3) reads list position
        // 2.
        if (index < 1 || index > items.size()) {
            throw new MacroRunException("参数越界: " + index);
        }
        return new CommandBarControl(getApplication(), this, items.get(index - 1));
    }
}
