package app.api.text;

/**
 * The state of a text range taken at one moment.
 */
public interface StateSnapshot {
}
