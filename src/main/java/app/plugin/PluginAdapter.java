package app.plugin;

import emo.system.AppWindow;
import emo.system.CommandHandler;
import emo.system.ErrorReporter;
import viewer.plugin.PluginManager;
import y8.plugin.callback.EventCallback;
import y8.plugin.dispatch.EventDispatcher;

/**
 * 插件适配器，负责协调AppWindow和PluginListener之间的功能.
 */
public class PluginAdapter implements CommandHandler {
    public AppWindow app;
    public PluginListener listener;
    public Object pluginData;
    public int lastCode;
    public EventDispatcher pluginInstance;

    public PluginAdapter(AppWindow app) {
        this.app = app;
        PluginSupport.init();
    }

    /**
     * The dispatcher is created on first use and then reused. Any Throwable is reported and not
     * rethrown.
     */
    public void dispatchEvent(int code, Object data, EventCallback next) {
        try {
            EventDispatcher instance = pluginInstance;
            if (instance == null) {
                instance = new EventDispatcher();
                pluginInstance = instance;
            }
            instance.dispatch(code, data, next);
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    public void activatePlugin() {
        // Requires listener to be set, which only command 4234 does.
        Activatable instance = listener.getPlugin(1).pluginInstance;
        if (instance != null) {
            instance.activate(); // 激活插件
        }
    }

    public Object handleCommand(int command, Object object) {
        // Narrowed to short first, so only the low 16 bits matter; for example, 4234 + 65536 also
        // matches 4234.
        switch ((short) command) {
            case 4234:
                listener = new PluginListener(this, null);
                app.rootComponent.addListener(3, 0, listener);
                return null;
            case 4242:
                PluginManager.start();
                break;
            case 4238:
                break;
            case 4239:
                // Sets bit 30 of viewFlags and leaves the other bits unchanged.
                app.viewFlags |= 0x40000000;
                break;
        }
        return null;
    }
}
