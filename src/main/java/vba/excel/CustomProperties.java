package vba.excel;

/**
 * The properties a worksheet keeps for its user.
 */
public class CustomProperties {
}
