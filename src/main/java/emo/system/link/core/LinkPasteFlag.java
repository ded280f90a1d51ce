package emo.system.link.core;

/**
 * Stand-in for the presentation program's mark of a paste of linked data under way, which this
 * program does not have: the mark is kept as set.
 */
public final class LinkPasteFlag {
    private static boolean active;

    private LinkPasteFlag() {
    }

    public static void setActive(boolean on) {
        active = on;
    }

    public static boolean isActive() {
        return active;
    }
}
