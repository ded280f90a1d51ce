package emo.doors;

import emo.system.AppWindow;

import app.startup.ShellCommands;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

/**
 * The window's document registry: the open documents, the active one, the recent-file list and the
 * stored option values. Values are kept by (item, row, column) in the items of an ItemRegistry,
 * which UserConfigStore writes to and reads from the user's settings file.
 */
public class DoorRegistry {
    public AppWindow mainApp;
    private final Vector documents = new Vector();
    private DocumentContext active;
    private ItemRegistry items;
    private boolean opened;
    /** The open documents by the number each got when it was added (from 1). */
    private final Map<Integer, DocumentContext> numbered = new LinkedHashMap<Integer, DocumentContext>();
    private int lastNumber;
    /** The timer that makes the history copies of the open documents. */
    public Object historyTimer;

    public DoorRegistry(AppWindow app) {
        this.mainApp = app;
    }

    public AppWindow getAppWindow() {
        return mainApp;
    }

    private final emo.commonkit.image.ImageCache imageCache = new emo.commonkit.image.ImageCache();

    /** The cache of the images the documents' pictures and fills are read from. */
    public emo.commonkit.image.ImageCache getImageCache() {
        return imageCache;
    }

    /** Creates the value store; the stored values are loaded into it by UserConfigStore. */
    public void open() {
        if (!opened) {
            opened = true;
            getItemRegistry();
            HistorySaveTimer timer = new HistorySaveTimer(this, mainApp.getDoorHandler().getHistoryInterval(this) * 60 * 1000);
            historyTimer = timer;
            timer.start();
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
            numbered.put(++lastNumber, doc);
        }
        active = doc;
    }

    public void remove(DocumentContext doc) {
        documents.remove(doc);
        numbered.values().remove(doc);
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

    /** The recent-file list: the one the user's settings keep (UserConfigStore's file names). */
    private core.doc.app.RecentFileList recent() {
        return mainApp.getDoorHandler().getRecentFileList();
    }

    /** Reads the recent list from the user's settings, which are loaded by now. */
    public void loadRecentList() {
        recent();
    }

    /** Moves the file to the top of the recent list and stores the list. */
    public void registerRecent(File file, DocumentContext doc) {
        recent().add(file.getPath());
    }

    public Vector getRecentFiles() {
        return new Vector(java.util.Arrays.asList(recent().getFileNames(false)));
    }

    /** The recent list as stored: paths joined by new lines. */
    public String getRecentText() {
        return String.join("\n", recent().getFileNames(false));
    }

    public String getDirectory() {
        DocumentContext d = active;
        return d != null && d.getFilePath() != null ? new File(d.getFilePath()).getParent() : null;
    }

    /** Closes every document. */
    public void shutdown() {
        if (historyTimer != null) {
            ((HistorySaveTimer) historyTimer).stop();
        }
        while (!documents.isEmpty()) {
            DocumentContext d = (DocumentContext) documents.lastElement();
            documents.remove(d);
            d.close();
        }
        active = null;
    }

    // ---- documents as the macro model asks for them ----

    public DocumentContext getActiveContext() {
        return active;
    }

    public int getCount() {
        return documents.size();
    }

    public DocumentContext[] getAllContexts() {
        return (DocumentContext[]) documents.toArray(new DocumentContext[0]);
    }

    /** The open documents by their numbers. */
    public Map<Integer, DocumentContext> getContextMap() {
        return numbered;
    }

    public DocumentContext findContext(String name) {
        return findBook(name);
    }

    /** A new document of the type (0 spreadsheet, 1 text, 2 presentation). */
    public DocumentContext createNew(int type) {
        return mainApp.commandHandler.newDocument(false, type, null);
    }

    public DocumentContext openContext(String path, int closeType, int mode) {
        return mainApp.commandHandler.openFile(path, 1, mode, "");
    }

    /** A new document made from the template file. */
    public DocumentContext createFromTemplate(String path) {
        return ShellCommands.openDocument(mainApp, path, 1, false, null);
    }

    /** The first part (sheet or page) of the active document. */
    public Item getActiveItem() {
        return active == null || active.getCount() == 0 ? null : active.getElementAt(0);
    }

    /** The view of the current document frame. */
    public Object getActiveView() {
        return mainApp.getCurrentDocument() == null ? null : mainApp.getCurrentDocument().view;
    }

    /** Writes the pending changes of the active document into it. */
    public void flush() {
        if (active != null) {
            active.flush();
        }
    }

    // ---- resources ----

    public Object getArrayValue(int item, int row, int column) {
        return readValue(item, row, column);
    }

    /** The language of the window's resources: the stored one (value 0, 3, 20), else the user's. */
    public String getLanguage() {
        Object v = readValue(0, 3, 20);
        return v instanceof String ? (String) v : Locale.getDefault().getLanguage();
    }

    /** Whether the language is the system's, so that resources loaded in it match the system. */
    public boolean isSupported(String language) {
        return Locale.getDefault().getLanguage().equals(language);
    }
}
