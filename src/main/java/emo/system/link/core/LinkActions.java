package emo.system.link.core;

import emo.doors.DocumentContext;
import emo.system.AppWindow;

import java.io.File;
import java.util.Collection;
import java.util.Vector;

/**
 * The link commands of a document: update the linked data from its sources (41), open the
 * sources (42), break the links (43); and the paste-as-link command's state.
 */
public final class LinkActions {
    /** The paste-as-link command. */
    private static final int PASTE_LINK = 26;

    private LinkActions() {
    }

    public static void setPasteLinkEnabled(AppWindow window, boolean enabled) {
        window.getCommandState().setEnabled(PASTE_LINK, enabled);
    }

    /**
     * Carries out link action 41, 42 or 43 on the links in data (a link or a collection of links),
     * else on all the links of the window's active document.
     */
    public static void dispatch(AppWindow window, Object data, int action) {
        DocumentContext doc = window.getDoorRegistry().getActiveDocument();
        if (doc == null) {
            return;
        }
        LinkManager manager = doc.getLinkManager();
        Vector links = new Vector(data instanceof LinkConnection ? java.util.Collections.singleton(data)
                : data instanceof Collection ? (Collection) data : manager.getLinks());
        for (Object o : links) {
            LinkConnection link = (LinkConnection) o;
            if (action == 41) {
                link.update();
            } else if (action == 42) {
                // a source open in the window is shown; one not open is opened from its file, where it has one
                if (!window.getDoorRegistry().handleDocument(window.getDoorRegistry().findBook(link.getSource()))
                        && new File(link.getSource()).getParent() != null) {
                    window.getDoorRegistry().openContext(link.getSource(), 0, 0);
                }
            } else if (action == 43) {
                manager.remove(link);
            }
        }
        // the page shows the linked data brought up to date
        if (action == 41 && window.getShapeMediator() != null) {
            window.getShapeMediator().getView().repaint(null, true);
        }
    }
}
