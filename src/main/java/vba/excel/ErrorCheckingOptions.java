package vba.excel;

/**
 * Which errors the application marks in cells.
 */
public class ErrorCheckingOptions {
}
