package app.api.text;

/**
 * A cursor moving through a text range.
 */
public interface RangeCursor {
}
