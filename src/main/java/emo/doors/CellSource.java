package emo.doors;

/**
 * A table of values of a document, read by row and column.
 */
public interface CellSource {
    /**
     * The document the table belongs to.
     */
    DocumentContext getDocument();

    /**
     * One past the last column holding a value in rows firstRow..endRow-1, 0 when they are
     * empty.
     */
    int getLimit(int firstRow, int endRow);

    Object getValue(int row, int column);
}
