package app.api.text;

/**
 * Walks the table rows of a range.
 */
public interface RowIterator {
}
