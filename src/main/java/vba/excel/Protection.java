package vba.excel;

/**
 * What the protection of a worksheet allows.
 */
public class Protection {
}
