package vba.excel;

/**
 * A cell of a pivot table.
 */
public class PivotCell {
}
