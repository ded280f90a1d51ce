package vba.excel;

/**
 * The blocks a range is made of.
 */
public class Areas {
}
