package emo.system;

/**
 * A part that carries out window commands handed to it by number.
 */
public interface CommandHandler {
    /** Carries out the command; the answer, or null. */
    Object handleCommand(int command, Object data);
}
