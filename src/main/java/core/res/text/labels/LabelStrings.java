package core.res.text.labels;

/**
 * The text the manuscript grid of a page writes into its header and footer: the words around
 * the page number, and the names of the grid kinds.
 */
public final class LabelStrings {
    /** Before and after the page number in the header. */
    public static final String[] LABELS = {"\u7b2c", "\u9875"};
    /** The footer's name of a grid of squares (followed by its size) and of a grid of lines. */
    public static final String[] SIZE_LABELS = {"\u65b9\u683c\u7a3f\u7eb8", "\u884c\u7ebf\u7a3f\u7eb8"};

    private LabelStrings() {
    }
}
