package vba.excel;

/**
 * The ends of a connector shape.
 */
public class ConnectorFormat {
}
