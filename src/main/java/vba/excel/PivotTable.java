package vba.excel;

/**
 * A pivot table of a worksheet.
 */
public class PivotTable {
}
