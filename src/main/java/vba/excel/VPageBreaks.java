package vba.excel;

/**
 * The vertical page breaks of a worksheet.
 */
public class VPageBreaks {
}
