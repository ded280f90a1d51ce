package viewer.plugin;

import app.plugin.Activatable;
import app.plugin.PluginAdapter;
import app.plugin.PluginListener;

import emo.system.AppWindow;

import java.awt.Frame;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The app market's window, plug-in 1 of the program's window. start opens it, or brings it to the
 * front when it is open already.
 */
public class PluginManager extends JFrame implements Activatable {
    public static final int MARKET = 1;
    /** The kind under which the window's root pane holds its plug-ins. */
    public static final int PLUGINS = 3;

    private ViewerPanel panel;
    private Frame owner;
    private HierarchyListener ownerListener;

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
                close(slot);
            }
        });
        // The market closes with its window, while the window still holds what the pages release.
        owner = slot.adapter.app.getFrame();
        ownerListener = new HierarchyListener() {
            public void hierarchyChanged(HierarchyEvent e) {
                if (!owner.isDisplayable()) {
                    owner.removeHierarchyListener(this);
                    close(slot);
                }
            }
        };
        owner.addHierarchyListener(ownerListener);
    }

    private void close(PluginListener slot) {
        owner.removeHierarchyListener(ownerListener);
        panel.dispose();
        slot.pluginInstance = null;
        dispose();
    }

    /**
     * Opens the market of the current window; its plug-ins must have been registered (command
     * 4234). The window sends the same command while it closes (CommandRouter.CLOSING): the market
     * opens once the command is done, and only for a window still open.
     */
    public static void start() {
        final AppWindow app = AppWindow.getInstance(null);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (app.getFrame() == null || !app.getFrame().isDisplayable()) {
                    return;
                }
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
        });
    }

    public void activate() {
        setVisible(true);
        toFront();
    }
}
