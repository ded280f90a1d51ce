package vba.excel;

/**
 * The horizontal page breaks of a worksheet.
 */
public class HPageBreaks {
}
