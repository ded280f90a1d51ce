package vba.excel;

/**
 * The data validation of a range.
 */
public class Validation {
}
