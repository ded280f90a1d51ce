package vba.excel;

/**
 * The add-ins known to the application.
 */
public class AddIns {
}
