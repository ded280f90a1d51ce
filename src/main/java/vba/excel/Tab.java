package vba.excel;

/**
 * The tab of a worksheet.
 */
public class Tab {
}
