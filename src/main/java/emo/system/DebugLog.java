package emo.system;

/**
 * Prints diagnostics to the error stream, and keeps the last line printed.
 */
public final class DebugLog {
    private static String last;

    private DebugLog() {
    }

    public static synchronized void print(Object o) {
        last = String.valueOf(o);
        System.err.println(last);
    }

    public static synchronized String getLast() {
        return last;
    }
}
