package vba.excel;

/**
 * The real-time data server of the application.
 */
public class RTD {
}
