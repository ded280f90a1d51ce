package vba.excel;

/**
 * The query tables of a worksheet.
 */
public class QueryTables {
}
