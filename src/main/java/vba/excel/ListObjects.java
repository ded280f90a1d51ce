package vba.excel;

/**
 * The lists of a worksheet.
 */
public class ListObjects {
}
