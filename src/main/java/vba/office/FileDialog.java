package vba.office;

/**
 * A file dialog of the application.
 */
public class FileDialog {
}
