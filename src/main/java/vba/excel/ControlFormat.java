package vba.excel;

/**
 * The settings of a form control shape.
 */
public class ControlFormat {
}
