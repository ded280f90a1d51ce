package emo.system;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * The window's root panel: the content panel (with the desktop pane in the middle) and the status
 * bar below it.
 */
public class RootPane extends JPanel {
    private final AppWindow app;
    private boolean connected;
    private final List<Object[]> listeners = new ArrayList<Object[]>();

    public RootPane(AppWindow app) {
        super(new BorderLayout());
        this.app = app;
        if (app.contentPanel == null) {
            app.contentPanel = new JPanel(new BorderLayout());
        }
        app.contentPanel.add(app.desktopPane, BorderLayout.CENTER);
        add(app.contentPanel, BorderLayout.CENTER);
    }

    /** Applies the view flags: 0x400 (hidden mode) hides the status bar. */
    public void applyFlags(int oldFlags, int flags) {
        if (app.statusBar != null) {
            app.statusBar.setVisible((flags & 0x400) == 0);
        }
        revalidate();
    }

    public void updateFlags(int oldFlags, int flags) {
        applyFlags(oldFlags, flags);
    }

    public void setConnected(boolean b) {
        connected = b;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Registers a listener of the plug-ins for events of the kind, at the index given. */
    public void addListener(int kind, int index, Object listener) {
        listeners.add(new Object[] {kind, index, listener});
    }

    /** The listeners registered for the kind, in the order they came. */
    public List<Object> getListeners(int kind) {
        List<Object> r = new ArrayList<Object>();
        for (Object[] l : listeners) {
            if ((Integer) l[0] == kind) {
                r.add(l[2]);
            }
        }
        return r;
    }
}
