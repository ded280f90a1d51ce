package app.plugin;

import java.util.HashMap;

/**
 * The plug-ins of a window, registered on its root pane. Each plug-in has its slot, found by id,
 * that holds the plug-in's window (pluginInstance) once the plug-in has opened it.
 */
public class PluginListener {
    public final PluginAdapter adapter;
    public Activatable pluginInstance;
    private final HashMap<Integer, PluginListener> plugins = new HashMap<Integer, PluginListener>();

    public PluginListener(PluginAdapter adapter, Activatable pluginInstance) {
        this.adapter = adapter;
        this.pluginInstance = pluginInstance;
    }

    /**
     * The slot of plug-in id (1 is the app market), made on first use.
     */
    public synchronized PluginListener getPlugin(int id) {
        PluginListener slot = plugins.get(id);
        if (slot == null) {
            slot = new PluginListener(adapter, null);
            plugins.put(id, slot);
        }
        return slot;
    }
}
