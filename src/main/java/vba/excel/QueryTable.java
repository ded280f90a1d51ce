package vba.excel;

/**
 * A table read from a data source.
 */
public class QueryTable {
}
