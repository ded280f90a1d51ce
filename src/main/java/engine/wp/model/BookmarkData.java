package engine.wp.model;

/**
 * A named place or span of a document's text. The view type is the view the offsets are asked
 * for; a bookmark has the same offsets in every view.
 */
public class BookmarkData {

    private final String name;
    private long start;
    private long end;

    BookmarkData(String name, long start, long end) {
        this.name = name;
        this.start = start;
        this.end = end;
    }

    public String getName() {
        return name;
    }

    public long getStart(int viewType) {
        return start;
    }

    public long getEnd(int viewType) {
        return end;
    }

    public void setStart(long start, int viewType) {
        this.start = start;
    }

    public void setEnd(long end, int viewType) {
        this.end = end;
    }

    boolean isHidden() {
        return name.startsWith("_");
    }
}
