package vba.excel;

/**
 * The application's settings for saving as a web page.
 */
public class DefaultWebOptions {
}
