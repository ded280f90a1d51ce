package vba.excel;

/**
 * An item of a pivot field.
 */
public class PivotItem {
}
