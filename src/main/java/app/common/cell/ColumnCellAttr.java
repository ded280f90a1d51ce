package app.common.cell;

/**
 * The page numbering of a section: the number format (0 1 2 3, 1 i ii iii, 2 a b c ...) and the
 * number its first page gets, -1 to go on from the section before.
 */
public class ColumnCellAttr {
    private final int format;
    private final int startAt;

    public ColumnCellAttr(int format, int startAt) {
        this.format = format;
        this.startAt = startAt;
    }

    public int getFormat() {
        return format;
    }

    public int getStartAt() {
        return startAt;
    }

    /** Whether the numbering just goes on from the section before in the usual format. */
    public boolean isEmpty() {
        return startAt < 0 && format == 0;
    }
}
