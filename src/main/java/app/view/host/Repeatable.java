package app.view.host;

/**
 * An action the Repeat command can run again with the arguments it registered with its book.
 */
public interface Repeatable {
    void execute(Object args);
}
