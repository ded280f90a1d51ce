package vba.excel;

/**
 * The XML maps of a workbook.
 */
public class XmlMaps {
}
