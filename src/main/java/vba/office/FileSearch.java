package vba.office;

/**
 * A file search of the application.
 */
public class FileSearch {
}
