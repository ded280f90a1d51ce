package emo.ebeans;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * A popup menu of the program. While it is open the selection manager knows it, so that a
 * click elsewhere or clearPath closes it.
 */
public class EPopupMenu extends JPopupMenu {

    public EPopupMenu() {
        setFont(UIConstants.MENU_FONT);
        addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                EMenuSelectionManager.opened(EPopupMenu.this);
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                EMenuSelectionManager.closed(EPopupMenu.this);
                menuClosed();
            }

            public void popupMenuCanceled(PopupMenuEvent e) {
            }
        });
    }

    /**
     * Called after the menu closed.
     */
    protected void menuClosed() {
    }
}
