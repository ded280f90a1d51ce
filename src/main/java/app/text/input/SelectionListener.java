package app.text.input;

/**
 * A plug-in of a text view that follows the view's selection.
 */
public interface SelectionListener {

    /** The view's selection now runs from start to end. */
    void update(long start, long end);
}
