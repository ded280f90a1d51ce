package app.api.text;

/**
 * Reads the text of a range.
 */
public interface TextReader {
}
