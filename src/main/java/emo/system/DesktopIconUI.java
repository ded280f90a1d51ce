package emo.system;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicDesktopIconUI;

/**
 * The look of an iconified document frame: a button with the frame's title that opens it again;
 * the frame's window menu is shown at that button.
 */
class DesktopIconUI extends BasicDesktopIconUI {
    IconPane iconPane;

    protected void installComponents() {
        iconPane = new IconPane(desktopIcon.getInternalFrame());
        desktopIcon.setLayout(new BorderLayout());
        desktopIcon.add(iconPane, BorderLayout.CENTER);
    }

    protected void uninstallComponents() {
        desktopIcon.remove(iconPane);
        desktopIcon.setLayout(null);
        iconPane = null;
    }

    /** The pane of the icon; host is the component the window menu is shown at. */
    static class IconPane extends JPanel {
        final Component host;

        IconPane(JInternalFrame frame) {
            super(new BorderLayout());
            JButton b = new JButton(frame.getTitle());
            b.addActionListener(e -> ((MenuItemHandle) frame).activate());
            host = b;
            add(b, BorderLayout.CENTER);
        }
    }
}
