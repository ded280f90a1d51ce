package vba.excel;

/**
 * The speech of the application.
 */
public class Speech {
}
