package emo.system;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

/**
 * Appends dated lines to system.log in the user's data folder; a line that cannot be written goes
 * to the standard error stream.
 */
public class SystemLog {

    public static synchronized void log(String text) {
        String line = new Date() + " " + text;
        try (FileWriter w = new FileWriter(new File(SystemPaths.getPath(SystemPaths.USER_DATA), "system.log"), true)) {
            w.write(line);
            w.write(System.lineSeparator());
        } catch (IOException e) {
            System.err.println(line);
        }
    }
}
