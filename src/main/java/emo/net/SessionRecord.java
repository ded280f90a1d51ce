package emo.net;

import emo.system.ErrorLog;
import emo.system.SystemPaths;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * A record of one run of the program, appended to sessions.log in the user's data folder when the
 * program closes: when it started, when it ended and the session information of the settings.
 */
public class SessionRecord {
    public final long start;
    public final long end;
    public final String info;

    public SessionRecord(long start, String info) {
        this.start = start;
        this.end = System.currentTimeMillis();
        this.info = info;
        File f = new File(SystemPaths.getPath(SystemPaths.USER_DATA), "sessions.log");
        try (PrintWriter out = new PrintWriter(new FileWriter(f, true))) {
            out.println(start + "\t" + end + "\t" + (info == null ? "" : info));
        } catch (IOException e) {
            ErrorLog.log(e);
        }
    }
}
