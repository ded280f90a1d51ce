package app.api.shape;

/**
 * The drawing objects of a text range.
 */
public interface SolidObjectCollection {
}
