package app.api.text;

/**
 * A field or mark found in a text range.
 */
public interface FieldItem {
}
