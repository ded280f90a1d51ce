package app.api.shape;

/**
 * The inline shapes (pictures in the text flow) of a text range.
 */
public interface InlineShapeCollection {
}
