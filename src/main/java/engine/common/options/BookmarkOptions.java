package engine.common.options;

/**
 * How bookmarks are listed, for every document: by place or by name, and whether hidden ones
 * (names beginning with "_") are listed.
 */
public class BookmarkOptions {

    private static int defaultSorting;
    private static boolean showHidden;

    /**
     * 0 by place in the document, 1 by name.
     */
    public static int getDefaultSorting() {
        return defaultSorting;
    }

    public static void setDefaultSorting(int sorting) {
        defaultSorting = sorting;
    }

    public static boolean isShowHidden() {
        return showHidden;
    }

    public static void setShowHidden(boolean show) {
        showHidden = show;
    }
}
