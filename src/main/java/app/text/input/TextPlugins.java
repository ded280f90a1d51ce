package app.text.input;

import java.util.HashMap;
import java.util.Map;

/**
 * The plug-ins attached to a text view, by number (1: the one that follows the selection).
 */
public class TextPlugins {
    private final Map<Integer, Object> plugins = new HashMap<Integer, Object>();

    public boolean hasPlugin(int id) {
        return plugins.containsKey(id);
    }

    public Object getPlugin(int id) {
        return plugins.get(id);
    }

    /** Attaches a plug-in under its number; null takes it away. */
    public void putPlugin(int id, Object plugin) {
        if (plugin == null) {
            plugins.remove(id);
        } else {
            plugins.put(id, plugin);
        }
    }
}
