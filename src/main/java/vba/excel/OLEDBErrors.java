package vba.excel;

/**
 * The errors of the last OLE DB query.
 */
public class OLEDBErrors {
}
