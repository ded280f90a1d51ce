package viewer.plugin;

import app.plugin.Activatable;
import app.plugin.PluginAdapter;
import app.plugin.PluginListener;

import emo.system.AppWindow;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * The app market's window, plug-in 1 of the program's window. start opens it, or brings it to the
 * front when it is open already.
 */
public class PluginManager extends JFrame implements Activatable {
    public static final int MARKET = 1;
    /** The kind under which the window's root pane holds its plug-ins. */
    public static final int PLUGINS = 3;

    private ViewerPanel panel;

    private PluginManager(final PluginListener slot) {
        super("应用市场");
        panel = new ViewerPanel(slot.adapter);
        setContentPane(panel);
        setSize(1000, 680);
        setLocationRelativeTo(slot.adapter.app.getFrame());
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                panel.dispose();
                slot.pluginInstance = null;
            }
        });
    }

    /**
     * Opens the market of the current window; its plug-ins must have been registered (command
     * 4234).
     */
    public static void start() {
        AppWindow app = AppWindow.getInstance(null);
        for (Object o : app.rootComponent.getListeners(PLUGINS)) {
            if (o instanceof PluginListener) {
                PluginListener slot = ((PluginListener) o).getPlugin(MARKET);
                if (slot.pluginInstance == null) {
                    slot.pluginInstance = new PluginManager(slot);
                }
                slot.pluginInstance.activate();
            }
        }
    }

    public void activate() {
        setVisible(true);
        toFront();
    }
}
