/*
 * Connects an application window to its plug-in machinery. The constructor hooks four command ids
 * on the window's router into handleCommand, which registers a PluginListener on the root
 * component, starts the plug-in manager or sets a view flag. Events for plug-ins go through one
 * lazily created EventDispatcher. activatePlugin reads the plug-in held by the registered
 * listener, so command 4234 has to have run before it.
 */
package app.plugin;

import emo.doors.listener.CommandEvent;
import emo.doors.listener.CommandListener;
import emo.system.AppWindow;
import emo.system.CommandHandler;
import emo.system.ErrorReporter;
import viewer.plugin.PluginManager;
import y8.plugin.callback.CommandCallback;
import y8.plugin.dispatch.EventDispatcher;

/**
 * 插件适配器，负责协调AppWindow和PluginListener之间的功能.
 */
public class PluginAdapter implements CommandHandler {
    public AppWindow app;
    public PluginListener listener;
    public Object pluginData;
    public int lastCode;
    /**
     * Created on the first dispatchEvent and reused after that.
     */
    public EventDispatcher pluginInstance;

    public PluginAdapter(AppWindow app) {
        this.app = app;
        PluginSupport.init();
        // The window's plug-in commands are carried out here; the market (4242) registers the
        // plug-ins (4234) first when that has not been done for the window's current root.
        CommandListener commands = new CommandListener() {
            public boolean handle(CommandEvent e) {
                if (e.id == 4242) {
                    handleCommand(4234, null);
                }
                handleCommand(e.id, e.data);
                // The result is true whatever handleCommand did with the id.
                return true;
            }
        };
        for (int id : new int[] {4234, 4238, 4239, 4242}) {
            app.getCommandRouter().addListener(id, commands);
        }
    }

    public void dispatchEvent(int code, Object data, CommandCallback next) {
        try {
            EventDispatcher instance = pluginInstance;
            if (instance == null) {
                instance = new EventDispatcher();
                pluginInstance = instance;
            }
            // Anything thrown while dispatching, errors included, goes to ErrorReporter instead of
            // the caller.
            instance.dispatch(code, data, next);
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    public void activatePlugin() {
        // Dereferences listener, which only command 4234 sets, so calling this before that command
        // has run fails.
        Activatable instance = listener.getPlugin(1).pluginInstance;
        if (instance != null) {
            instance.activate(); // 激活插件
        }
    }

    public Object handleCommand(int command, Object object) {
        // The cast to short leaves these ids unchanged because all four are below 32767; any other
        // id falls through to return null.
        switch ((short) command) {
            case 4234:
                // Registered once per root: a window rebuilt in another container gets a new root,
                // which the market (4242) registers again.
                if (listener == null || !app.rootComponent.getListeners(3).contains(listener)) {
                    listener = new PluginListener(this, null);
                    app.rootComponent.addListener(3, 0, listener);
                }
                return null;
            case 4242:
                PluginManager.start();
                break;
            case 4238:
                break;
            case 4239:
                // Sets bit 30 (0x40000000) of the window's view flags and keeps the other bits.
                app.viewFlags |= 0x40000000;
                break;
        }
        // Every branch returns null, so callers never get a value back.
        return null;
    }
}
