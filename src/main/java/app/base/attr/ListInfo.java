package app.base.attr;

import app.core.cell.border.CellBorderLine;

/**
 * The list a stretch of paragraphs is in: the list's index in the document's list table (-1 for
 * none), the level of the first paragraph, and the list's levels once read.
 */
public class ListInfo {
    private final int listIndex;
    private final byte level;
    private final boolean empty;
    private CellBorderLine[] levels;

    public ListInfo(int listIndex, byte level, boolean empty) {
        this.listIndex = listIndex;
        this.level = level;
        this.empty = empty;
    }

    public int getListIndex() {
        return listIndex;
    }

    public byte getLevel() {
        return level;
    }

    /** Whether no paragraph of the stretch is in the list. */
    public boolean isEmpty() {
        return empty;
    }

    public CellBorderLine[] getLevels() {
        return levels;
    }

    public void setLevels(CellBorderLine[] levels) {
        this.levels = levels;
    }
}
