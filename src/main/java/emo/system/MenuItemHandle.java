package emo.system;

import emo.doors.DocumentContext;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyVetoException;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * A document frame on the window's desktop pane. It holds the document, its view (the component,
 * or a ServiceLocator that answers the view's queries), the view mode and the document type
 * (0 spreadsheet, 1 text, 2 presentation). Parts hang their view on it with setView.
 */
public class MenuItemHandle extends JInternalFrame {
    public final AppWindow owner;
    public DocumentContext document;
    public Object view;
    public int viewMode;
    public int viewType;
    public boolean hidden;
    /** Zoom in percent. */
    public int zoom = 100;
    /** Flags of the frame (PanelManager.LOCKED, 64 no watermark). */
    public int flags;

    MenuItemHandle(AppWindow owner, DocumentContext document, Object view, int viewType) {
        super("", true, true, true, true);
        this.owner = owner;
        this.document = document;
        this.viewType = viewType;
        this.viewMode = viewType;
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setDesktopIcon(new DesktopIconPane(this));
        setView(view);
        updateTitle();
        addInternalFrameListener(new InternalFrameAdapter() {
            public void internalFrameClosing(InternalFrameEvent e) {
                owner.getPanelManager().close(MenuItemHandle.this, true);
            }
        });
    }

    /** Puts the view in the frame: a component is shown as it is, otherwise a blank page. */
    public void setView(Object view) {
        this.view = view;
        Object c = view;
        if (view instanceof ServiceLocator) {
            c = ((ServiceLocator) view).query(1, null);
        }
        if (!(c instanceof Component)) {
            JPanel page = new JPanel();
            page.setBackground(Color.white);
            page.setPreferredSize(new Dimension(600, 400));
            c = page;
        }
        getContentPane().removeAll();
        getContentPane().add((Component) c, BorderLayout.CENTER);
        revalidate();
    }

    public void updateTitle() {
        String name = document != null ? document.getFileName() : null;
        setTitle(name == null ? "" : name);
        // the status bar shows the current document's name
        if (owner != null && owner.statusBar != null) {
            owner.statusBar.refresh();
        }
    }

    /** Brings the frame to front and selects it; an icon is opened first. */
    public boolean activate() {
        try {
            if (isIcon()) {
                setIcon(false);
            }
            setSelected(true);
        } catch (PropertyVetoException e) {
            return false;
        }
        toFront();
        return true;
    }

    public long getNativeHandle() {
        return 0;
    }

    /** 1 maximized, 2 iconified, 0 normal. */
    public int getState() {
        return isMaximum() ? 1 : isIcon() ? 2 : 0;
    }

    public Object query(int op, Object param) {
        if (view instanceof ServiceLocator) {
            return ((ServiceLocator) view).query(op, param);
        }
        return op == 1 ? view : null;
    }

    public void restore(boolean select) {
        try {
            setIcon(false);
            setMaximum(false);
            if (select) {
                setSelected(true);
            }
        } catch (PropertyVetoException e) {
            // left as it is
        }
    }

    public void select(boolean b) {
        try {
            setSelected(b);
        } catch (PropertyVetoException e) {
            // left as it is
        }
    }

    public void setActive(boolean b) {
        select(b);
    }

    public void setFocused(boolean b) {
        if (b) {
            requestFocusInWindow();
        }
    }

    /** Shows the frame's window menu at the component. */
    static void showPopupMenu(AppWindow app, Component at, MenuItemHandle frame, int items) {
        JPopupMenu menu = new JPopupMenu();
        menu.add("Restore").addActionListener(e -> frame.restore(true));
        menu.add("Close").addActionListener(e -> app.getPanelManager().close(frame, true));
        menu.show(at, 0, at.getHeight());
    }
}
