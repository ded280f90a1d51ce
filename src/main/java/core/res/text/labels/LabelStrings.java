package core.res.text.labels;

/**
 * The text the manuscript grid of a page writes into its header and footer: the words around
 * the page number, and the names of the grid kinds. The program ships no texts, so each entry is
 * its key.
 */
public final class LabelStrings {
    /** Before and after the page number in the header. */
    public static final String[] LABELS = {"pageLabel0", "pageLabel1"};
    /** The footer's name of a grid of squares (followed by its size) and of a grid of lines. */
    public static final String[] SIZE_LABELS = {"gridLabel0", "gridLabel1"};

    private LabelStrings() {
    }
}
