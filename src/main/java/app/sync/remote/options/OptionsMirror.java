package app.sync.remote.options;

import java.util.Properties;

/**
 * Save options changed while the window is busy serving another caller (a macro, an embedding
 * host): they are kept here too, so that caller reads the user's new values.
 */
public class OptionsMirror {
    private static final Properties values = new Properties();

    private static void put(String name, Object value) {
        synchronized (values) {
            values.setProperty(name, String.valueOf(value));
        }
    }

    public static void setAlwaysBackup(boolean value) {
        put("alwaysBackup", value);
    }

    public static void setPromptProperties(boolean value) {
        put("promptProperties", value);
    }

    public static void setSaveRunFile(boolean value) {
        put("saveRunFile", value);
    }

    public static void setAutoCompress(boolean value) {
        put("autoCompress", value);
    }

    public static void setSaveOfficeWarn(boolean value) {
        put("saveOfficeWarn", value);
    }

    public static void setOfficeFormatDefault(boolean value) {
        put("officeFormatDefault", value);
    }

    public static void setSaveType(int value) {
        put("saveType", value);
    }

    public static void setSendType(int value) {
        put("sendType", value);
    }

    public static void setFilePath(String path, int kind) {
        put("filePath" + kind, path);
    }
}
