package emo.ebeans.data;

import java.io.File;
import java.util.HashMap;

/**
 * The program's plugin folder and the values plugins and the window exchange.
 */
public class PluginUtility {

    /**
     * systemConfig bit: plugin queries are answered.
     */
    public static final int PLUGINS = 0x10;

    private static File folder;
    private static final HashMap<Long, Object> values = new HashMap<Long, Object>();

    /**
     * Looks for the plugin folder ("plugins" in the installation folder, else in the user's
     * settings folder) and returns the systemConfig bits to set: PLUGINS when there is one.
     */
    public static int initialize(Object app, String configDir, String installDir, Object host, Object extra,
            Object info, int version) {
        folder = null;
        for (String dir : new String[] {installDir, configDir}) {
            if (dir != null && new File(dir, "plugins").isDirectory()) {
                folder = new File(dir, "plugins");
                break;
            }
        }
        return folder != null ? PLUGINS : 0;
    }

    public static File getFolder() {
        return folder;
    }

    /**
     * The value of the kind (mode) for the key (param). When newValue isn't null it replaces the
     * value, provided the value still is oldValue (or oldValue is null); the value before is
     * returned.
     */
    public static synchronized Object getPluginInfo(Object app, int mode, Object param, Object oldValue,
            Object newValue) {
        long key = (long) mode << 32 | (param == null ? 0 : param.hashCode() & 0xffffffffL);
        Object current = values.get(key);
        if (newValue != null && (oldValue == null || oldValue.equals(current))) {
            values.put(key, newValue);
        }
        return current;
    }
}
