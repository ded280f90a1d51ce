package vba.excel;

/**
 * The pivot caches of a workbook.
 */
public class PivotCaches {
}
