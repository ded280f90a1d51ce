package app.sheet.rule.action;

/**
 * A command object run with the arguments it was given.
 */
public interface Executable {
    void execute(Object args);
}
