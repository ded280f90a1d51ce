package app.sheet.editor;

import emo.system.AppContext;

import emo.ebeans.taskpane.ETPList;
import emo.ebeans.taskpane.ICellRenderer;

import java.awt.event.MouseEvent;

/**
 * This custom list keeps the mouse index while its popup menu is shown.
 */
class MenuAwareList extends ETPList{
    /**
     * Construct the list with given parameters.
     */
    public MenuAwareList(int displayUnit, ICellRenderer renderer, int divideX, int x, int width, int displayNumber) {
        super(displayUnit, renderer, divideX, x, width, displayNumber);
    }

    /**
     * Overridden to hide the tips on mouse press.
     * @param e
     */
    @Override
    protected void processMouseEvent(MouseEvent e) {
        // Tool and status tips are hidden on press, before the list handles the event.
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            AppContext.getToolTip().hide();
            AppContext.getStatusTip().hide();
        }

        super.processMouseEvent(e);
    }

    /**
     * Overridden to reject change of mouse index while the popup menu is shown.
     */
    @Override
    protected void setMouseIndex(int x, int y) {
        // While a popup menu exists, the mouse index stays frozen so the item it was opened for
        // stays selected.
        if (popupMenu != null) {
            //not change mouse index while the popup menu is shown
            return;
        }
        super.setMouseIndex(x, y);
    }
}
