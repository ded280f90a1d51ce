package emo.system;

import emo.doors.DocumentContext;

import java.io.File;
import java.util.Properties;
import java.util.Vector;

/**
 * Which document is active in the window, the list of open documents and the window's web
 * properties.
 */
public class DocumentState {
    private final AppWindow app;
    public MenuItemHandle current;
    public DocumentContext activeDocument;
    public int activeIndex = -1;
    public DocumentContext[] openDocs = new DocumentContext[0];
    public boolean locked;
    public int pendingCount;
    public Vector windows = new Vector();
    private Properties webProperties;
    /** The clipboard item recorded for the window's documents, and whether it was removed. */
    private Object clipItem;
    private Object printPreview;
    private int state;

    public DocumentState(AppWindow app) {
        this.app = app;
    }

    void setCurrent(MenuItemHandle h) {
        current = h;
        activeDocument = h != null ? h.document : null;
        commit();
    }

    /** Takes the open documents from the registry. */
    public void commit() {
        Vector v = app.getDoorRegistry().getDocuments();
        openDocs = (DocumentContext[]) v.toArray(new DocumentContext[0]);
        activeIndex = v.indexOf(activeDocument);
        windows = new Vector(java.util.Arrays.asList(app.getPanelManager().handles));
    }

    /** Commands are processed while no dialog is open and the state is not locked. */
    public boolean canProcess(int mask) {
        return !locked && (app.focusManager == null || !app.focusManager.isInDialog());
    }

    public void closeDocument(DocumentContext doc, boolean ask, boolean save) {
        MenuItemHandle h = app.getPanelManager().findHandle(doc, -1);
        if (h != null) {
            app.getPanelManager().close(h, ask);
        } else {
            app.getDoorRegistry().remove(doc);
            doc.close();
        }
        commit();
    }

    /**
     * Index of a document among the open ones, found by itself, or by its file path when file is
     * set; -1 when absent.
     */
    public int findIndex(Object ref, boolean file, boolean open, boolean doc) {
        commit();
        for (int i = 0; i < openDocs.length; i++) {
            DocumentContext d = openDocs[i];
            if (d == ref || file && ref != null && d.getFilePath() != null
                    && new File(d.getFilePath()).equals(new File(String.valueOf(ref)))) {
                return i;
            }
        }
        return -1;
    }

    public void refresh(MenuItemHandle h) {
        if (h != null) {
            h.updateTitle();
        }
        commit();
    }

    public void setState(int s) {
        state = s;
    }

    /** Arranges the document frames: mode 1 tiles them. */
    public void arrange(int mode, boolean all) {
        if (mode == 1) {
            app.getPanelManager().arrangeAll();
        }
    }

    public Properties getWebProperties() {
        return webProperties;
    }

    public void setWebProperties(Properties p) {
        webProperties = p;
    }

    /** The folder of the templates: Template in the installation folder. */
    public Templates getTemplateInfo() {
        return new Templates();
    }

    public static class Templates {
        public String getDirectory() {
            return SystemPaths.getHome() + File.separator + "Template";
        }
    }

    /** Records the clipboard item put into (removed false) or taken out of the documents. */
    public void record(boolean removed, Object item) {
        clipItem = removed ? null : item;
    }

    public Object getClipItem() {
        return clipItem;
    }

    /** The print preview shown for the window; null when none is. */
    public void setPrintPreview(Object preview) {
        printPreview = preview;
    }

    public Object getPrintPreview() {
        return printPreview;
    }

    /** The document frame whose view is the target given, or with the index given when >= 0. */
    public MenuItemHandle findMenuItem(ServiceLocator target, int index, boolean all) {
        MenuItemHandle[] hs = app.getPanelManager().handles;
        if (index >= 0) {
            return index < hs.length ? hs[index] : null;
        }
        for (MenuItemHandle h : hs) {
            if (target != null && h.view == target) {
                return h;
            }
        }
        return target == null ? current : null;
    }
}
