package vba.office;

/**
 * The new-document task pane.
 */
public class NewFile {
}
