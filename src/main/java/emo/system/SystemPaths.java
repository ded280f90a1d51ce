package emo.system;

import java.io.File;

/**
 * Folders of the installation and of the user's data. The installation folder is the system
 * property office.install.path (default: the working directory); the user's data folder is
 * office.user.dir (default: .office in the user's home).
 */
public class SystemPaths {
    /** Path ids: 4 user settings, 6 history and temporary files, 7 installation. */
    public static final int USER_CONFIG = 4, USER_DATA = 6, INSTALL = 7;

    /**
     * Returns the folder for a path id, without a trailing separator.
     */
    public static String getPath(int id) {
        if (id == INSTALL) {
            return getHome();
        }
        String dir = System.getProperty("office.user.dir");
        if (dir == null || dir.length() == 0) {
            dir = System.getProperty("user.home") + File.separator + ".office";
        }
        File f = new File(dir);
        if (!f.isDirectory()) {
            f.mkdirs();
        }
        return f.getAbsolutePath();
    }

    /** The installation folder, ending with a separator. */
    public static String getInstallPath() {
        return getHome() + File.separator;
    }

    /** The installation folder, without a trailing separator. */
    public static String getHome() {
        String dir = System.getProperty("office.install.path");
        if (dir == null || dir.length() == 0) {
            dir = System.getProperty("user.dir");
        }
        return new File(dir).getAbsolutePath();
    }
}
