package vba.office.event;

import java.util.EventListener;

/**
 * Told when a menu item or tool button of the main window is clicked; it may cancel the item's own
 * action through the event.
 */
public interface CustomBarListener extends EventListener {

    void menuClicked(CustomBarEvent e);
}
