package app.api.text;

/**
 * A block of table cells, from a first row and column to a last row and column.
 */
public interface FieldRange {
}
