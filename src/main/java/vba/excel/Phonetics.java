package vba.excel;

/**
 * The phonetic texts of a range.
 */
public class Phonetics {
}
