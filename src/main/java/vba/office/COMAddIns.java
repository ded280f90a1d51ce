package vba.office;

/**
 * The COM add-ins of the application.
 */
public class COMAddIns {
}
