package app.ui.plugin;

/**
 * The helper of the window's plug-ins, made by the plug-in module when it is installed.
 */
public interface PluginHelper {
}
