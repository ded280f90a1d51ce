package base.util.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Working folders under the system temp folder. tempRoot, once made, ends with a separator, so a
 * name can be appended to it directly.
 */
public class TempPaths {

    public static String tempRoot;

    /**
     * Makes a new, empty folder for this run's working files and returns its path with a
     * trailing separator.
     */
    public static String createRoot() {
        try {
            File root = Files.createTempDirectory("office").toFile();
            root.deleteOnExit();
            return root.getAbsolutePath() + File.separator;
        } catch (IOException e) {
            throw new IllegalStateException("No temp folder", e);
        }
    }

    public static void makeDirs(String path) {
        new File(path).mkdirs();
    }

    /**
     * A new, empty folder under tempRoot whose name starts with prefix.
     */
    public static String getTempDir(String prefix) {
        if (tempRoot == null) {
            tempRoot = createRoot();
        }
        try {
            File dir = Files.createTempDirectory(new File(tempRoot).toPath(), prefix).toFile();
            return dir.getAbsolutePath();
        } catch (IOException e) {
            throw new IllegalStateException("No temp folder", e);
        }
    }
}
