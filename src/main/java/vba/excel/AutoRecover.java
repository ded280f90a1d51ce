package vba.excel;

/**
 * What the application keeps for recovering workbooks.
 */
public class AutoRecover {
}
