package vba.excel;

/**
 * The errors of the last ODBC query.
 */
public class ODBCErrors {
}
