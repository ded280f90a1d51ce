package base.common;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * What a run of the program keeps for the time being: values the file converters share while one
 * conversion runs, and the temporary files to remove before the program exits.
 */
public class Session {
    private static final Map<Object, Object> values = new HashMap<Object, Object>();
    private static final Vector<File> tempFiles = new Vector<File>();

    public static synchronized void put(Object key, Object value) {
        values.put(key, value);
    }

    public static synchronized Object get(Object key) {
        return values.get(key);
    }

    public static synchronized void addTempFile(File f) {
        tempFiles.add(f);
    }

    /** Forgets the values of the last conversion. */
    public static synchronized void reset() {
        values.clear();
    }

    /** Removes the temporary files and forgets the values; called before the program exits. */
    public static synchronized void cleanup() {
        reset();
        for (File f : tempFiles) {
            f.delete();
        }
        tempFiles.clear();
    }
}
