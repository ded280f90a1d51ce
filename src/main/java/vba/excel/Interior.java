package vba.excel;

/**
 * The inside of a range: its fill.
 */
public class Interior {
}
