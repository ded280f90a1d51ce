package vba.excel;

/**
 * The XPath a range is mapped to.
 */
public class XPath {
}
