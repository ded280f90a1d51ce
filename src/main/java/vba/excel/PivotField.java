package vba.excel;

/**
 * A field of a pivot table.
 */
public class PivotField {
}
