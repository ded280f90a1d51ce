package emo.system;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * The main window's frame. Closing it asks the window to close; full screen hides the
 * decorations and covers the screen; its bounds are stored in the registry (value 0, 3, 7).
 */
public class MainFrame extends JFrame {
    private final AppWindow app;
    /** Set to 0 when the bounds were arranged beside another process. */
    public int resizeState;
    private Rectangle normalBounds;
    private int normalState;
    private int splitState;
    private final TaskPaneManager taskPanes = new TaskPaneManager();

    public MainFrame(AppWindow app, int mode) {
        this.app = app;
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                MainFrame.this.app.handleClose();
            }

            public void windowActivated(WindowEvent e) {
                AppWindow.activeFrame = MainFrame.this;
                MainFrame.this.app.onFocusChanged(true);
            }

            public void windowDeactivated(WindowEvent e) {
                MainFrame.this.app.onFocusChanged(false);
            }
        });
        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        setBounds(screen.x + screen.width / 10, screen.y + screen.height / 10, screen.width * 4 / 5, screen.height * 4 / 5);
        AppWindow.mainFrame = this;
    }

    /** Takes the stored bounds on first use (old flags -1); flag 0x400 means hidden mode. */
    public void applyFlags(int oldFlags, int flags) {
        if (oldFlags == -1) {
            Object v = app.getDoorRegistry().readValue(0, 3, 7);
            if (v instanceof String) {
                String[] p = ((String) v).split(",");
                if (p.length == 5) {
                    setBounds(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]), Integer.parseInt(p[3]));
                    setExtendedState(Integer.parseInt(p[4]));
                }
            }
        }
    }

    public void updateFlags(int oldFlags, int flags) {
        applyFlags(oldFlags, flags);
    }

    /** Stores the frame's normal bounds and whether it is maximized. */
    public void saveState() {
        Rectangle r = normalBounds != null ? normalBounds : getBounds();
        int st = normalBounds != null ? normalState : getExtendedState() & MAXIMIZED_BOTH;
        app.getDoorRegistry().putValue(0, 3, 7, r.x + "," + r.y + "," + r.width + "," + r.height + "," + st);
    }

    /** Full screen: no decorations, the frame covers its screen; off restores the old bounds. */
    public void setFullScreen(boolean full) {
        boolean shown = isVisible();
        if (full) {
            normalBounds = getBounds();
            normalState = getExtendedState() & MAXIMIZED_BOTH;
            dispose();
            setUndecorated(true);
            setExtendedState(Frame.NORMAL);
            setBounds(getGraphicsConfiguration().getBounds());
        } else {
            dispose();
            setUndecorated(false);
            if (normalBounds != null) {
                setBounds(normalBounds);
                setExtendedState(normalState);
                normalBounds = null;
            }
        }
        if (shown) {
            setVisible(true);
        }
    }

    public void restoreState(boolean fullScreen) {
        if (!fullScreen && normalBounds != null) {
            setBounds(normalBounds);
        }
    }

    /** Records the maximized state and packed size used while arranged beside another process. */
    public void setSplitState(boolean max, int packed) {
        splitState = packed;
        resizeState = max ? 1 : 2;
    }

    /** Which task panes of the window are shown. */
    public TaskPaneManager getTaskPaneManager() {
        return taskPanes;
    }
}
