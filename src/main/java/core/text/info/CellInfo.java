package core.text.info;

/**
 * The values of a table cell.
 */
public class CellInfo {

    // TODO hand-written members: reset()
}
