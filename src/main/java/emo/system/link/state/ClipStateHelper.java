package emo.system.link.state;

import emo.system.AppWindow;
import emo.system.link.ClipItem;

/**
 * Shows in a window whether the clipboard item can be pasted as a link.
 */
public final class ClipStateHelper {

    /** The view property of the paste-link command. */
    public static final int PASTE_LINK = 576;

    private ClipStateHelper() {
    }

    public static void update(AppWindow window, ClipItem item) {
        if (window == null || window.getViewManager() == null) {
            return;
        }
        window.getViewManager().setProperty(PASTE_LINK, item != null && item.canPasteLink() ? -4 : 3);
    }
}
