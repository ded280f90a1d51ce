package app.plugin;

/**
 * The root component of a plug-in's window; dispose releases it when the window closes.
 */
public interface PluginComponent {
    void dispose();
}
