package emo.system.link.core;

import emo.system.AppWindow;

/**
 * Stand-in for the link commands of the presentation program (update, open and break the links of
 * a document), which this program does not have beyond the list of a document's links: the
 * paste-as-link command is switched as asked; the link commands leave the links as they are.
 */
public final class LinkActions {
    /** The paste-as-link command. */
    private static final int PASTE_LINK = 26;

    private LinkActions() {
    }

    public static void setPasteLinkEnabled(AppWindow window, boolean enabled) {
        window.getCommandState().setEnabled(PASTE_LINK, enabled);
    }

    /** Carries out link action 41, 42 or 43 on the links in data: there is no linked data to act on. */
    public static void dispatch(AppWindow window, Object data, int action) {
    }
}
