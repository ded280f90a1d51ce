package emo.system;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The window's status bar: the active document's name at the left and the zoom slider at the
 * right. Selecting a page type fires an ActionEvent whose id is that type, which the control
 * system turns into a page switch.
 */
public class StatusBar extends JPanel {
    private final AppWindow app;
    private final JLabel info = new JLabel(" ");
    final ZoomSlider zoom;
    private ActionListener listener;
    private int selected;

    public StatusBar(AppWindow app) {
        super(new BorderLayout());
        this.app = app;
        setBorder(BorderFactory.createEmptyBorder(1, 6, 1, 0));
        setBackground(app.theme.statusBarBack);
        info.setForeground(app.theme.statusBarText);
        add(info, BorderLayout.CENTER);
        zoom = new ZoomSlider(app);
        zoom.setPreferredSize(new Dimension(240, 24));
        zoom.setRange(10, 500, 100, 10);
        add(zoom, BorderLayout.EAST);
        refresh();
    }

    public void addActionListener(ActionListener l) {
        listener = java.awt.AWTEventMulticaster.add(listener, l);
    }

    /** Marks page type mode as selected. */
    public void select(int mode) {
        selected = mode;
    }

    public int getSelected() {
        return selected;
    }

    /** Asks for a switch to page type mode. */
    public void firePage(int mode) {
        if (listener != null) {
            listener.actionPerformed(new ActionEvent(this, mode, "page"));
        }
    }

    /** Shows the current document and its zoom. */
    public void refresh() {
        MenuItemHandle h = app.getPanelManager() != null ? app.getPanelManager().current : null;
        info.setText(h == null ? " " : h.getTitle());
        zoom.setEnabled(h != null);
        if (zoom.setValue(h == null ? 100 : h.zoom, false)) {
            // the label shows the new zoom
            zoom.repaint();
        }
        selected = h == null ? selected : h.viewType;
    }

    /** The zoom the slider shows. */
    public ZoomSlider getZoomSlider() {
        return zoom;
    }
}
