package vba.excel;

/**
 * The filter of a worksheet's list.
 */
public class AutoFilter {
}
