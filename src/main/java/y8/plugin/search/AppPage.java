package y8.plugin.search;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JPanel;

import app.plugin.PluginAdapter;
import app.plugin.PluginEvent;
import app.plugin.PluginEventListener;
import viewer.plugin.AppInfo;
import viewer.plugin.Category;
import viewer.plugin.ScrollContentPane;
import y8.plugin.callback.CommandCallback;

/**
 * A page of the market's content area, showing one category. Its commands go to the market
 * service through the content pane; their answers come back to onEvent and the service's events
 * to handleEvent.
 */
public abstract class AppPage extends JPanel implements CommandCallback {
    /** Install, uninstall and upgrade, as the service knows them. */
    public static final int INSTALL = 24, UNINSTALL = 25, UPGRADE = 26;

    protected ScrollContentPane callback;
    protected Category category;
    protected PluginAdapter context;

    public AppPage(ScrollContentPane callback, Category category, PluginAdapter context) {
        super(null);
        this.callback = callback;
        this.category = category;
        this.context = context;
    }

    public Category getCategory() {
        return category;
    }

    /**
     * Sends the command; the service answers this page's onEvent.
     */
    public void sendCommand(int code, Object data) {
        callback.sendCommand(code, data, this);
    }

    public Object queryValue(int what) {
        return callback.queryValue(what);
    }

    /**
     * Installs the app; the progress and the end go to the receiver (the app's button).
     */
    public void applyApp(AppInfo app, CommandCallback receiver) {
        callback.sendCommand(INSTALL, app, receiver);
    }

    public void upgradeApp(AppInfo app, CommandCallback receiver) {
        callback.sendCommand(UPGRADE, app, receiver);
    }

    /**
     * Deletes the installed app; the pages learn of it by the service's event.
     */
    public void deleteItem(AppInfo app, CommandCallback receiver) {
        callback.sendCommand(UNINSTALL, app, receiver);
    }

    /**
     * Shows the app's own page in place of this one.
     */
    public void open(AppInfo app) {
        callback.updateSelection(app);
    }

    /**
     * Called when the page is taken down: its parts release what they hold beyond it.
     */
    public void dispose() {
        release(this);
    }

    private static void release(Container container) {
        for (int i = container.getComponentCount(); i-- > 0;) {
            Component c = container.getComponent(i);
            if (c instanceof PluginEventListener) {
                ((PluginEventListener) c).release();
            }
            if (c instanceof Container) {
                release((Container) c);
            }
        }
    }

    /**
     * An event of the service: an app was installed, upgraded, deleted, or a download moved on.
     */
    public void handleEvent(PluginEvent e) {
    }

    public void onEvent(int type, Object data) {
    }

    /** A page never gives up its commands. */
    public boolean isPending() {
        return false;
    }

    public void clearPending() {
    }
}
