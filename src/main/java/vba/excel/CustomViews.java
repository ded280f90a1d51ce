package vba.excel;

/**
 * The saved views of a workbook.
 */
public class CustomViews {
}
