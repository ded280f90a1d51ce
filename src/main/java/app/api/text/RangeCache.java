package app.api.text;

/**
 * What a text range keeps about its place in the laid out document.
 */
public interface RangeCache {
}
