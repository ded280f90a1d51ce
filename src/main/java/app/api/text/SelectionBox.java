package app.api.text;

/**
 * A selection anchored at a position of a document.
 */
public interface SelectionBox {
}
