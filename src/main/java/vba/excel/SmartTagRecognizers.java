package vba.excel;

/**
 * The smart tag recognizers of the application.
 */
public class SmartTagRecognizers {
}
