/*
 * Contract for a plug-in that registers against a PluginEvent and describes itself.
 */
package app.plugin;

import viewer.plugin.AppInfo;

public interface PluginProvider {
    public void register(PluginEvent plugin);

    public AppInfo getDescriptor();
}
