package vba.excel;

/**
 * The phonetic text of a cell.
 */
public class Phonetic {
}
