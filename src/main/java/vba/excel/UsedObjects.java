package vba.excel;

/**
 * The objects the application has in use.
 */
public class UsedObjects {
}
