package vba.excel;

/**
 * The spelling settings of the application.
 */
public class SpellingOptions {
}
