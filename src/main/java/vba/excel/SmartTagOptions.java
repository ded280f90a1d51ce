package vba.excel;

/**
 * How a workbook shows smart tags.
 */
public class SmartTagOptions {
}
