package vba.excel;

/**
 * A cell format to find or replace.
 */
public class CellFormat {
}
