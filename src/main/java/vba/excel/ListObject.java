package vba.excel;

/**
 * A list of a worksheet.
 */
public class ListObject {
}
