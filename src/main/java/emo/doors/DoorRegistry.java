package emo.doors;

import emo.system.AppWindow;

import java.io.File;
import java.util.Vector;

/**
 * The window's document registry: the open documents, the active one, the recent-file list and the
 * stored option values. Values are kept by (item, row, column) in the items of an ItemRegistry,
 * which UserConfigStore writes to and reads from the user's settings file.
 */
public class DoorRegistry {
    /** Size of the recent-file list. */
    public static final int RECENT_MAX = 9;

    public AppWindow mainApp;
    private final Vector documents = new Vector();
    private final Vector recent = new Vector();
    private DocumentContext active;
    private ItemRegistry items;
    private boolean opened;

    public DoorRegistry(AppWindow app) {
        this.mainApp = app;
    }

    public AppWindow getAppWindow() {
        return mainApp;
    }

    /** Creates the value store; the stored values are loaded into it by UserConfigStore. */
    public void open() {
        if (!opened) {
            opened = true;
            getItemRegistry();
        }
    }

    /** Applies the stored display options to the window. */
    public void loadSettings() {
        Object v = readValue(0, 3, 19);
        if (v instanceof Boolean && mainApp.hiddenMode != ((Boolean) v).booleanValue() && (mainApp.viewFlags & 0x40000) == 0) {
            mainApp.hiddenMode = ((Boolean) v).booleanValue();
        }
    }

    public ItemRegistry getItemRegistry() {
        if (items == null) {
            items = new ItemRegistry(null);
        }
        return items;
    }

    public Object readValue(int item, int row, int column) {
        Item it = getItemRegistry().findItem(item);
        return it == null ? null : it.getValue(row, column);
    }

    public Object getValue(int item, int row, int column) {
        return readValue(item, row, column);
    }

    public void putValue(int item, int row, int column, Object value) {
        Item it = getItemRegistry().getItem(item);
        if (it != null) {
            it.setValue(row, column, value);
        }
    }

    public void putBoolean(int item, int row, int column, boolean value) {
        putValue(item, row, column, Boolean.valueOf(value));
    }

    public void setOption(int item, int row, int column, boolean value) {
        putBoolean(item, row, column, value);
    }

    // ---- open documents ----

    public Vector getDocuments() {
        return documents;
    }

    public DocumentContext getActiveDocument() {
        return active;
    }

    public void add(DocumentContext doc) {
        if (!documents.contains(doc)) {
            documents.add(doc);
        }
        active = doc;
    }

    public void remove(DocumentContext doc) {
        documents.remove(doc);
        if (active == doc) {
            active = documents.isEmpty() ? null : (DocumentContext) documents.lastElement();
        }
    }

    public boolean isDocumentOpen(DocumentContext doc) {
        return doc != null && documents.contains(doc) && mainApp.getPanelManager().findHandle(doc, -1) != null;
    }

    /** Shows the document in its frame, making a frame when it has none yet. */
    public void showDocument(DocumentContext doc, Object view, int viewMode, int state, boolean select) {
        add(doc);
        mainApp.getPanelManager().show(doc, view, viewMode, state);
    }

    public void restoreDocument(DocumentContext doc, Object view) {
        showDocument(doc, view, mainApp.getViewMode(), 0, true);
    }

    /** Returns whether the document was already shown and has only been brought to front. */
    public boolean handleDocument(DocumentContext doc) {
        if (!isDocumentOpen(doc)) {
            return false;
        }
        mainApp.getPanelManager().findHandle(doc, -1).activate();
        active = doc;
        return true;
    }

    /** The open document whose file or name is the given one, or null. */
    public DocumentContext findBook(String name) {
        for (int i = 0; i < documents.size(); i++) {
            DocumentContext d = (DocumentContext) documents.get(i);
            String p = d.getFilePath();
            if (name.equalsIgnoreCase(d.getFileName()) || p != null && (p.equalsIgnoreCase(name)
                    || new File(p).getName().equalsIgnoreCase(name))) {
                return d;
            }
        }
        return null;
    }

    // ---- recent files ----

    /** Reads the recent list stored as value (0, 3, 11): file paths joined by new lines. */
    public void loadRecentList() {
        recent.clear();
        Object v = readValue(0, 3, 11);
        if (v instanceof String) {
            for (String s : ((String) v).split("\n")) {
                if (s.length() > 0 && recent.size() < RECENT_MAX) {
                    recent.add(s);
                }
            }
        }
    }

    /** Moves the file to the top of the recent list and stores the list. */
    public void registerRecent(File file, DocumentContext doc) {
        String p = file.getPath();
        recent.remove(p);
        recent.add(0, p);
        while (recent.size() > RECENT_MAX) {
            recent.remove(RECENT_MAX);
        }
        putValue(0, 3, 11, getRecentText());
    }

    public Vector getRecentFiles() {
        return recent;
    }

    /** The recent list as stored: paths joined by new lines. */
    public String getRecentText() {
        return String.join("\n", recent);
    }

    public String getDirectory() {
        DocumentContext d = active;
        return d != null && d.getFilePath() != null ? new File(d.getFilePath()).getParent() : null;
    }

    /** Closes every document. */
    public void shutdown() {
        while (!documents.isEmpty()) {
            DocumentContext d = (DocumentContext) documents.lastElement();
            documents.remove(d);
            d.close();
        }
        active = null;
    }
}
