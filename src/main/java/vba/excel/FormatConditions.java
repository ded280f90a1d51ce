package vba.excel;

/**
 * The conditional formats of a range.
 */
public class FormatConditions {
}
