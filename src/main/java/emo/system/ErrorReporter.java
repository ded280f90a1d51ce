package emo.system;

/**
 * Tells the user's console that a job failed, in one line; the stack trace belongs in ErrorLog.
 */
public class ErrorReporter {

    public static void report(Throwable t) {
        System.err.println(t);
    }
}
