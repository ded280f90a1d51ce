package vba.excel;

/**
 * An XML map of a workbook.
 */
public class XmlMap {
}
