package emo.doors.paths;

import java.io.File;

/**
 * Resolves paths stored relative to a base folder.
 */
public final class PathUtil {
    private PathUtil() {
    }

    /** Whether the path already names a file on its own (it is absolute). */
    public static boolean isResolved(String base, String path) {
        return path != null && new File(path).isAbsolute();
    }

    public static String resolve(String base, String path) {
        return base == null ? path : new File(base, path).getPath();
    }
}
