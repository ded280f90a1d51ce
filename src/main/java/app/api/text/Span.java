package app.api.text;

/**
 * A stretch of a document between two offsets.
 */
public interface Span {
    long getStart();

    long getEnd();
}
