package emo.system;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Records the errors the program catches and goes on from. After init they are appended to the
 * log file error.log in the user's data folder (the system property office.user.dir, else .office
 * in the user's home);
 * before, or when the file can't be written, they go to the standard error stream.
 */
public class ErrorLog {

    /**
     * True once an Error (not an Exception) was logged: the program's state can't be trusted,
     * and a hidden instance quits instead of waiting.
     */
    public static boolean failed;

    private static File file;

    /**
     * From now on errors go to error.log in the user's data folder.
     */
    public static synchronized void init() {
        String dir = System.getProperty("office.user.dir");
        File folder = dir != null && dir.length() > 0 ? new File(dir) : new File(System.getProperty("user.home"), ".office");
        if (folder.isDirectory() || folder.mkdirs()) {
            file = new File(folder, "error.log");
        }
    }

    public static File getFile() {
        return file;
    }

    public static void log(Exception e) {
        log((Throwable) e);
    }

    /**
     * Appends the time and the stack trace to the log.
     */
    public static synchronized void log(Throwable t) {
        if (t instanceof Error) {
            failed = true;
        }
        if (file != null) {
            try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
                out.println(new Date());
                t.printStackTrace(out);
                return;
            } catch (IOException e) {
                // fall through to stderr
            }
        }
        t.printStackTrace();
    }

    public static void record(Exception e) {
        log(e);
    }
}
