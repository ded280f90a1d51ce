package app.api.text;

/**
 * The styles a text range offers.
 */
public interface StyleSource {
}
