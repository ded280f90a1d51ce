package emo.file.print;

/**
 * Whether a document is being printed; background work such as history copies waits meanwhile.
 */
public class PrintState {
    public static volatile boolean printing;
}
