package vba.excel;

/**
 * The outline of a worksheet.
 */
public class Outline {
}
