package core.cell.model;

import core.cell.assist.CellAssistant;

/**
 * The assistant of an item copied from cells of a sheet: the copy can be pasted as a new sheet
 * unless its cells are locked.
 */
public interface Cell extends CellAssistant {

    boolean isLocked();
}
