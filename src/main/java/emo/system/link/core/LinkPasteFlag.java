package emo.system.link.core;

/**
 * The mark of a paste of linked data under way: what is pasted while it is set becomes a link of
 * the document it goes to.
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
