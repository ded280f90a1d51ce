package app.ui.format;

/**
 * The owner of a format panel, handed to the panel when it is made.
 */
public interface FormatListener {
}
