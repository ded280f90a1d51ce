package vba.excel;

/**
 * The errors found in a range.
 */
public class Errors {
}
