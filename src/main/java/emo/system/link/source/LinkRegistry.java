package emo.system.link.source;

import emo.doors.DocumentContext;
import emo.system.AppWindow;
import emo.system.link.core.LinkConnection;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The links the active documents hold to other files, and whether a window offers its links
 * command (the links of its active document can be edited).
 */
public final class LinkRegistry {
    private static final Map<AppWindow, Boolean> ENABLED = new WeakHashMap<>();

    private LinkRegistry() {
    }

    /** Whether the active document of the current window holds links. */
    public static boolean hasLinks() {
        LinkConnection[] links = getLinks(AppWindow.current);
        return links != null && links.length > 0;
    }

    /** The links of a window's active document, or null without one. */
    public static LinkConnection[] getLinks(AppWindow window) {
        DocumentContext doc = window == null ? null : window.getDoorRegistry().getActiveDocument();
        if (doc == null || doc.getLinkManager() == null) {
            return null;
        }
        return (LinkConnection[]) doc.getLinkManager().getLinks().toArray(new LinkConnection[0]);
    }

    public static void setLinksEnabled(AppWindow window, boolean enabled) {
        ENABLED.put(window, enabled);
    }

    public static boolean isLinksEnabled(AppWindow window) {
        return ENABLED.getOrDefault(window, false);
    }
}
