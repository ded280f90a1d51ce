package emo.system;

import app.document.view.DocumentView;
import app.edit.view.PresentationController;
import app.ribbon.state.DocumentPane;

import emo.doors.DocumentContext;
import emo.doors.DoorRegistry;

import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.ArrayList;

import javax.swing.DefaultDesktopManager;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;

/**
 * Desktop manager of the window: makes, activates, switches and closes the document frames.
 */
public class PanelManager extends DefaultDesktopManager {
    private final AppWindow app;
    public MenuItemHandle current;
    public MenuItemHandle[] handles = new MenuItemHandle[0];
    public int appType = -1;
    public int arrangeMode;
    public boolean layoutOption;
    public int scale = 100;
    private String title = "";

    public PanelManager(AppWindow app) {
        this.app = app;
    }

    /** Shows doc in its frame of the given view type, making the frame when there is none. */
    public MenuItemHandle show(DocumentContext doc, Object view, int viewType, int state) {
        MenuItemHandle h = findHandle(doc, -1);
        if (h == null) {
            h = new MenuItemHandle(app, doc, view, viewType < 0 ? 1 : viewType);
            int n = handles.length;
            MenuItemHandle[] a = new MenuItemHandle[n + 1];
            System.arraycopy(handles, 0, a, 0, n);
            a[n] = h;
            handles = a;
            Dimension d = app.desktopPane.getSize();
            int w = Math.max(400, d.width * 3 / 4), hh = Math.max(300, d.height * 3 / 4);
            h.setBounds(24 * (n % 8), 24 * (n % 8), w, hh);
            app.desktopPane.add(h);
            h.setVisible(true);
            // typing in the frame's text is a change of its document, as are a presentation's steps
            // and the typing in its objects, which its page's text view hears of
            DocumentView text = view instanceof DocumentPane ? ((DocumentPane) view).getView()
                    : view instanceof PresentationController ? ((PresentationController) view).getMediator().getView().getEditor() : null;
            if (doc != null && text != null) {
                text.getDocument().addUndoableEditListener(e -> doc.setModified(true));
            }
            if (layoutOption || state == 1) {
                try {
                    h.setMaximum(true);
                } catch (PropertyVetoException e) {
                    // stays normal
                }
            }
        } else if (view != null && view != h.view) {
            h.setView(view);
        }
        h.activate();
        return h;
    }

    public void activateFrame(JInternalFrame f) {
        super.activateFrame(f);
        if (f instanceof MenuItemHandle && f != current) {
            current = (MenuItemHandle) f;
            app.documentState.setCurrent(current);
            if (current.document != null) {
                app.getDoorRegistry().add(current.document);
            }
            app.viewMode = current.viewMode;
            app.viewType = current.viewType;
            setTitle(title);
            if (app.statusBar != null) {
                app.statusBar.refresh();
            }
        }
    }

    public MenuItemHandle findHandle(DocumentContext doc, int viewType) {
        for (MenuItemHandle h : handles) {
            if (h.document == doc && (viewType < 0 || h.viewType == viewType)) {
                return h;
            }
        }
        return null;
    }

    public MenuItemHandle getSelected() {
        return current;
    }

    /** The next (or previous) frame after the current one, in the order they were opened. */
    public MenuItemHandle next(boolean forward) {
        int n = handles.length;
        if (n == 0) {
            return null;
        }
        int i = java.util.Arrays.asList(handles).indexOf(current);
        return handles[((i < 0 ? 0 : i) + (forward ? 1 : n - 1)) % n];
    }

    /** A page of another type can be switched to unless a dialog is open. */
    public boolean canSwitch(int code) {
        return app.focusManager == null || !app.focusManager.isInDialog();
    }

    public void setTitle(String t) {
        title = t == null ? "" : t;
        if (app.frame != null) {
            String doc = current != null ? current.getTitle() : "";
            app.frame.setTitle(doc.length() > 0 ? doc + " - " + title : title);
        }
    }

    public boolean setZoom(int percent) {
        if (current == null || percent < 10 || percent > 500) {
            return false;
        }
        current.zoom = percent;
        scale = percent;
        // the page of a text document is drawn at the zoom; a sheet's view reads the frame's
        DocumentView view = AppContext.getActiveView(app);
        if (view != null) {
            view.setZoom(percent / 100f);
        }
        current.repaint();
        if (app.statusBar != null) {
            app.statusBar.refresh();
        }
        return true;
    }

    /** Closes a frame and its document; with ask, unsaved changes are asked about first. */
    public boolean close(MenuItemHandle h, boolean ask) {
        return close(h, ask, ask);
    }

    /**
     * Closes a frame and its document; the next frame becomes current. Unsaved changes are dropped
     * unless save is set; then with ask the user is asked (c50709: yes saves them, no drops them,
     * cancel keeps the frame), else they are saved. False when the frame stays open.
     */
    private boolean close(MenuItemHandle h, boolean ask, boolean save) {
        ArrayList<MenuItemHandle> list = new ArrayList<MenuItemHandle>(java.util.Arrays.asList(handles));
        if (!list.contains(h)) {
            return false;
        }
        if (save && h.document != null && h.document.isModified()) {
            int answer = ask ? MessageBox.show("c50709", h.getTitle(), "") : 0;
            if (answer == 2 || answer == 0 && !save(h.document)) {
                return false;
            }
        }
        list.remove(h);
        handles = list.toArray(new MenuItemHandle[0]);
        DoorRegistry r = app.getDoorRegistry();
        if (h.document != null) {
            r.remove(h.document);
            h.document.close();
        }
        h.dispose();
        app.desktopPane.remove(h);
        app.desktopPane.repaint();
        if (current == h) {
            current = null;
            app.documentState.setCurrent(null);
            if (handles.length > 0) {
                handles[handles.length - 1].activate();
            } else {
                setTitle(title);
            }
        }
        if (app.statusBar != null) {
            app.statusBar.refresh();
        }
        return true;
    }

    /**
     * Saves the document to its file, a new one under its name in the documents folder (not over
     * another file); false when nothing was written, a file that can't be written being shown
     * (w10727 with its path).
     */
    private boolean save(DocumentContext doc) {
        String path = doc.getFilePath();
        File f = path != null ? new File(path) : new File(app.getDoorHandler().getFilePath(0), doc.getFileName());
        if (path == null && f.exists()) {
            MessageBox.show("w10727", f.getAbsolutePath(), "");
            return false;
        }
        try {
            doc.saveAs(f.getPath());
        } catch (Exception e) {
            ErrorLog.log(e);
            MessageBox.show("w10727", f.getAbsolutePath(), "");
            return false;
        }
        return !doc.isModified();
    }

    /** Closes every frame as close does; false when one stays open (a save was stopped). */
    public boolean closeAll(boolean ask, boolean save) {
        for (MenuItemHandle h : handles.clone()) {
            if (!close(h, ask, save)) {
                return false;
            }
        }
        return true;
    }

    /** Tiles the frames over the desktop. */
    public void arrangeAll() {
        int n = handles.length;
        if (n == 0) {
            return;
        }
        Dimension d = app.desktopPane.getSize();
        int cols = (int) Math.ceil(Math.sqrt(n)), rows = (n + cols - 1) / cols;
        for (int i = 0; i < n; i++) {
            MenuItemHandle h = handles[i];
            h.restore(false);
            h.setBounds(i % cols * d.width / cols, i / cols * d.height / rows, d.width / cols, d.height / rows);
        }
    }

    JComponent getDesktop() {
        return app.desktopPane;
    }

    /** Whether the view of a document (the current one for null) may not be switched now. */
    public boolean isLocked(DocumentContext doc) {
        MenuItemHandle h = doc == null ? current : findHandle(doc, -1);
        return h != null && (h.flags & LOCKED) != 0;
    }

    /** Whether view type code is barred for the command id (the window has no such bars). */
    public boolean isRestricted(Object doc, int code, int commandId) {
        return code < 0 || code > 2 && code < 0x40000000;
    }

    /** Shows the document in its frame with the view of another type. */
    public void switchView(DocumentContext doc, int code) {
        MenuItemHandle h = findHandle(doc, -1);
        if (h != null) {
            h.viewType = code;
            h.viewMode = code;
            if (h == current) {
                app.viewMode = code;
                app.viewType = code;
            }
        }
    }

    /** Whether the frame has the flag (e.g. 64: no watermark) for the item index. */
    public boolean hasFlag(MenuItemHandle h, int index, int flag) {
        return h != null && (h.flags & flag) != 0;
    }

    /** Frame flag: the view may not be switched. */
    public static final int LOCKED = 1;
}
