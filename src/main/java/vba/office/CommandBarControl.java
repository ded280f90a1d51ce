package vba.office;

import base.ui.bars.BarItem;

/**
 * A control (button or menu entry) of a command bar.
 */
public class CommandBarControl extends OfficeBaseImpl {

    private final BarItem item;

    public CommandBarControl(Object application, Object parent, BarItem item) {
        super(application, parent);
        this.item = item;
    }

    public int getId() {
        return ConstantsTransferToolKit.getToolKit().transferWordMenuID(item.getId());
    }
}
