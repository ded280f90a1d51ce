package vba.excel;

/**
 * The XML namespaces of a workbook.
 */
public class XmlNamespaces {
}
