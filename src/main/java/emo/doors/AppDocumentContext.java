package emo.doors;

import app.core.model.ApplicationHost;
import app.office.frame.settings.DocumentFactory;
import app.sheet.rule.CellRange;
import app.document.model.DocumentModel;
import app.editor.EditController;
import app.settings.store.FileUtils;
import app.view.page.DocPage;
import application.workbooks.PdfExport;
import base.show.text.TextSource;
import core.app.registry.RegistryEntry;
import core.model.io.SaveException;

import emo.commonkit.image.ImageData;
import emo.doors.listener.CommandEvent;
import emo.doors.listener.CommandListener;
import emo.doors.settings.DocumentSettings;
import emo.fc.uof.UofDocument;
import emo.fc.uof.UofExporter;
import emo.system.ErrorLog;
import emo.system.MenuItemHandle;
import emo.system.AppWindow;
import emo.system.link.core.LinkConnection;
import emo.system.link.core.LinkManager;

import engine.macro.presentation.PresentationModel;

import ofd.export.OfdWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * A document of a window. It has no fixed kind: it holds a workbook for its sheets, a text model
 * and the slides of a presentation, each made when first asked for, and the window shows it in the
 * view of the kind it was opened or made as.
 */
public class AppDocumentContext implements DocumentContext {

    private final AppWindow app;

    private FileUtils state;

    private String fileName;

    private String path;

    private ApplicationHost book;

    private DocumentModel text;

    private TextSource slides;

    private PresentationModel presentation;

    private final Vector items = new Vector();

    private final Vector selection = new Vector();

    private final Vector listeners = new Vector();

    private final Hashtable properties = new Hashtable();

    private final Hashtable settingsMap = new Hashtable();

    private final Hashtable options = new Hashtable();

    private final ArrayList pending = new ArrayList();

    private Vector warnings = new Vector();

    private Vector changes = new Vector();

    private Object[][] tableData;

    private Object userData;

    private Object[] extras;

    private String[] names;

    private String tag;

    private String description;

    private String password;

    private String owner;

    private DocumentContext parent;

    private DocumentContext child;

    private RegistryEntry registry;

    private ImageData image;

    private LinkConnection connection;

    private LinkManager linkManager;

    private final String id;

    private static int lastId;

    private long cursor;

    private long lastSaved;

    private long timestamp;

    private int kind = -1;

    private int page;

    private int pageIndex;

    private int dpi = 96;

    private int scale = 100;

    private int priority;

    private int updateCount;

    private int revision;

    private int lockCount;

    private boolean modified;

    private boolean saved = true;

    private boolean locked;

    private boolean visible = true;

    private boolean autoSave;

    private boolean backup;

    private boolean printable = true;

    private boolean tracking;

    private boolean silent;

    private boolean compact;

    private boolean hidden;

    private boolean processing;

    private boolean saveChanges;

    private boolean closed;

    public AppDocumentContext(AppWindow app) {
        this.app = app;
        synchronized (AppDocumentContext.class) {
            id = Integer.toString(++lastId);
        }
    }

    public AppWindow getApp() {
        return app;
    }

    public FileUtils getState() {
        if (state == null) {
            state = new FileUtils(this);
        }
        return state;
    }

    public DocumentSettings getSettings() {
        return app == null ? null : app.getDoorHandler();
    }

    // ---- file and name

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getName() {
        return fileName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * The file the document was read from or last saved to, or null when it has none.
     */
    public String getFilePath() {
        return path;
    }

    public String getFullName() {
        return path != null ? path : fileName;
    }

    public String getDirectory() {
        return path == null ? null : new File(path).getAbsoluteFile().getParent();
    }

    /**
     * The file name without its extension.
     */
    public String getBaseName() {
        String name = fileName != null ? fileName : path != null ? new File(path).getName() : "";
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public String getId() {
        return id;
    }

    public int[] getIds() {
        int[] ids = new int[items.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = ((Item) items.get(i)).getId();
        }
        return ids;
    }

    // ---- the content models

    /**
     * The workbook of the document's sheets; a new document gets one sheet.
     */
    public ApplicationHost getFormat() {
        if (book == null) {
            book = new ApplicationHost(getBaseName());
            book.setDocumentContext(this);
            book.addSheet("Sheet1");
        }
        return book;
    }

    public void setFormat(ApplicationHost format) {
        this.book = format;
    }

    /**
     * The text of the document.
     */
    public DocumentModel getModel() {
        if (text == null) {
            text = new app.writer.model.WriterDocument();
        }
        return text;
    }

    /**
     * The text of a story: the document has one, its main text (1).
     */
    public DocumentModel getRange(int story) {
        return getModel();
    }

    /**
     * The slides of the document.
     */
    public TextSource getSlides() {
        if (slides == null) {
            slides = new TextSource();
        }
        return slides;
    }

    /**
     * The presentation of the document's slides: one for the document, shared by its frame and
     * the macro model.
     */
    public PresentationModel getPresentation() {
        if (presentation == null) {
            presentation = new PresentationModel(getBaseName(), Integer.parseInt(getId()), getSlides());
        }
        return presentation;
    }

    public DocPage getStyleAt(int index) {
        return getFormat().getSheet(index);
    }

    public void setCell(int sheet, int row, int column, Object value) {
        getFormat().getSheet(sheet).setCellValue(row, column, value);
        setModified(true);
    }

    /**
     * Stores the value as it is, without the change being recorded or marking the document
     * changed.
     */
    public void putCell(int sheet, int row, int column, Object value) {
        getFormat().getSheet(sheet).storeCellValue(row, column, value, 0);
    }

    public Object getCell(int sheet, int row, int column) {
        DocPage s = getFormat().getSheet(sheet);
        return s == null ? null : s.getCellValue(row, column);
    }

    public Object[][] getTableData() {
        return tableData;
    }

    public void setTableData(Object[][] tableData) {
        this.tableData = tableData;
    }

    public void insertText(String s, int position) {
        getModel().insertString(position, s, null);
        setModified(true);
    }

    /**
     * Inserts the text with {0}, {1} ... replaced by args.
     */
    public void insertArgs(String s, int position, Object[] args) {
        insertText(MessageFormat.format(s, args), position);
    }

    /**
     * The first paragraph of the text, or the empty string for a document with no text.
     */
    public String getSummary() {
        if (text == null) {
            return "";
        }
        String all = text.getText(0L, text.getLength());
        int end = all.indexOf('\n');
        return end < 0 ? all : all.substring(0, end);
    }

    // ---- items

    public Vector getItems() {
        return items;
    }

    public Item getElementAt(int index) {
        return index >= 0 && index < items.size() ? (Item) items.get(index) : null;
    }

    public Item getRowAt(int index) {
        return getElementAt(index);
    }

    public int getCount() {
        return items.size();
    }

    /**
     * The index of the item with that id, or -1.
     */
    public int getIndexOf(int itemId) {
        for (int i = 0; i < items.size(); i++) {
            if (((Item) items.get(i)).getId() == itemId) {
                return i;
            }
        }
        return -1;
    }

    public String getNameAt(int index) {
        Item it = getElementAt(index);
        return it == null ? null : it.getName();
    }

    /**
     * For each index of an item, the index it has now; an index that is out of range gives -1.
     */
    public int[] remapIndexes(int[] indexes) {
        int[] r = new int[indexes.length];
        for (int i = 0; i < indexes.length; i++) {
            r[i] = indexes[i] >= 0 && indexes[i] < items.size() ? indexes[i] : -1;
        }
        return r;
    }

    // ---- selection

    public Vector getSelection() {
        return selection;
    }

    public int getSelectionCount() {
        return selection.size();
    }

    public void clearSelection() {
        selection.clear();
    }

    public void setCursor(int position) {
        cursor = position;
        selection.clear();
    }

    // ---- properties

    public String getAuthor() {
        return (String) properties.get("author");
    }

    public String getTitle() {
        return (String) properties.get("title");
    }

    public Object getProperty(String key) {
        return properties.get(key);
    }

    public void setProperty(String key, Object value) {
        if (value == null) {
            properties.remove(key);
        } else {
            properties.put(key, value);
        }
    }

    public void removeProperty(String key) {
        properties.remove(key);
    }

    public Hashtable getSettingsMap() {
        return settingsMap;
    }

    public int getOption(int key) {
        Object v = options.get(Integer.valueOf(key));
        return v == null ? 0 : ((Integer) v).intValue();
    }

    public void resetOptions() {
        options.clear();
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public Object getUserData() {
        return userData;
    }

    public void setExtras(Object[] extras) {
        this.extras = extras;
    }

    public Object[] getExtras() {
        return extras;
    }

    public void setNames(String[] names) {
        this.names = names;
    }

    public String[] getNames() {
        return names;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public boolean isOwned() {
        return owner != null;
    }

    public boolean isOwnedBy(AppWindow window) {
        return app == window;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean hasPassword() {
        return password != null && password.length() > 0;
    }

    public String getPassword() {
        return password;
    }

    public Vector getWarnings() {
        return warnings;
    }

    public void setWarnings(Vector warnings) {
        this.warnings = warnings == null ? new Vector() : warnings;
    }

    public boolean hasWarnings() {
        return !warnings.isEmpty();
    }

    public void setChanges(Vector changes) {
        this.changes = changes == null ? new Vector() : changes;
    }

    public Vector getChanges() {
        return changes;
    }

    public ArrayList getPending() {
        return pending;
    }

    public ImageData getImage() {
        return image;
    }

    public int getVersion() {
        return revision;
    }

    public int getRevision() {
        return revision;
    }

    // ---- links between documents

    public DocumentContext getParent() {
        return parent;
    }

    public DocumentContext getChild() {
        return child;
    }

    /**
     * A new document of the same window holding a copy of this one's properties, with this one as
     * its parent.
     */
    public DocumentContext copy() {
        AppDocumentContext c = new AppDocumentContext(app);
        c.fileName = fileName;
        c.properties.putAll(properties);
        c.parent = this;
        child = c;
        return c;
    }

    public LinkConnection getConnection() {
        return connection;
    }

    public LinkManager getLinkManager() {
        if (linkManager == null) {
            linkManager = new LinkManager();
        }
        return linkManager;
    }

    public boolean isRegistered(RegistryEntry entry) {
        return registry != null && registry == entry;
    }

    public RegistryEntry getRegistry() {
        return registry;
    }

    public RegistryEntry getRegistryEntry(String key) {
        Object e = properties.get(key);
        return e instanceof RegistryEntry ? (RegistryEntry) e : null;
    }

    // ---- state

    public void setModified(boolean modified) {
        this.modified = modified;
        if (modified) {
            saved = false;
            revision++;
        }
    }

    /**
     * Whether the document, or the book of its sheets (a cell edit marks the book), changed
     * since it was saved.
     */
    public boolean isModified() {
        return modified || book != null && book.isModified();
    }

    public boolean isDirty() {
        return modified;
    }

    public boolean isDirtyRange() {
        return modified && !selection.isEmpty();
    }

    public boolean isChanged() {
        return modified;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
        if (saved) {
            modified = false;
            if (book != null) {
                book.setModified(false);
            }
        }
    }

    public boolean isNew() {
        return path == null;
    }

    public boolean isEmpty() {
        return (text == null || text.getLength() == 0) && book == null && slides == null && items.isEmpty();
    }

    public boolean isReadOnly() {
        return path != null && new File(path).exists() && !new File(path).canWrite();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLockedState() {
        return locked;
    }

    public synchronized void lock() {
        lockCount++;
    }

    public synchronized void unlock() {
        if (lockCount > 0) {
            lockCount--;
        }
    }

    public synchronized boolean isBusy() {
        return lockCount > 0 || processing;
    }

    public boolean isProcessing() {
        return processing;
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    public boolean isReady() {
        return !closed && !processing;
    }

    public boolean isOpen() {
        return !closed;
    }

    public boolean isActive() {
        return app != null && app.getDoorRegistry() != null && app.getDoorRegistry().getActiveDocument() == this;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible && !hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isEnabled() {
        return !closed && !locked;
    }

    public void setAutoSave(boolean autoSave) {
        this.autoSave = autoSave;
    }

    public boolean isAutoSave() {
        return autoSave;
    }

    public void setBackup(boolean backup) {
        this.backup = backup;
    }

    public void setPrintable(boolean printable) {
        this.printable = printable;
    }

    public boolean isPrintable() {
        return printable;
    }

    public void setTracking(boolean tracking) {
        this.tracking = tracking;
        if (text != null) {
            text.setTrackingChanges(tracking);
        }
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public boolean isCompact() {
        return compact;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    public int getDpi() {
        return dpi;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getMode() {
        return app == null ? 0 : app.getViewMode();
    }

    public void setLastSaved(long time) {
        lastSaved = time;
    }

    public long getLastSaved() {
        return lastSaved;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    // ---- pages

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageIndex(int index) {
        this.pageIndex = index;
    }

    /**
     * Index 0 gives the page set by setPage, any other the index set by setPageIndex.
     */
    public int getPageNumber(int index) {
        return index == 0 ? page : pageIndex;
    }

    /**
     * The number of columns used in the sheet at index, 0 for a sheet with none.
     */
    public int getColumnCount(int index) {
        DocPage s = book == null ? null : book.getSheet(index);
        if (s == null) {
            return 0;
        }
        int n = 0;
        for (int r = 0; r < s.getRowCount(); r++) {
            n = Math.max(n, s.getLastColumn(r) + 1);
        }
        return n;
    }

    // ---- updates and events

    public void beginUpdate() {
        updateCount++;
    }

    public void endUpdate() {
        if (updateCount > 0 && --updateCount == 0) {
            refresh();
        }
    }

    public int getUpdateCount() {
        return updateCount;
    }

    /**
     * Tells the listeners that the document changed, unless an update is under way.
     */
    public void refresh() {
        if (updateCount == 0) {
            handleEvent(0, this);
        }
    }

    public void flush() {
        pending.clear();
    }

    public void addListener(CommandListener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeListener(CommandListener l) {
        listeners.remove(l);
    }

    /**
     * Hands the event to the listeners in turn until one handles it.
     */
    public boolean handleEvent(int type, Object argument) {
        CommandEvent e = new CommandEvent(this, type, 0, 0, argument);
        for (int i = 0; i < listeners.size(); i++) {
            if (((CommandListener) listeners.get(i)).handle(e)) {
                return true;
            }
        }
        return false;
    }

    public void undo() {
        if (text != null && text.getUndoManager().canUndo()) {
            text.getUndoManager().undo();
        }
    }

    public void redo() {
        if (text != null && text.getUndoManager().canRedo()) {
            text.getUndoManager().redo();
        }
    }

    public void clearUndo() {
        if (text != null) {
            text.getUndoManager().discardAllEdits();
        }
    }

    // ---- text encoding

    public byte[] encodeText(String s) {
        return s.getBytes(StandardCharsets.UTF_16LE);
    }

    public String decodeText(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_16LE);
    }

    public String decodeRange(byte[] bytes, int offset, int length) {
        return new String(bytes, offset, length, StandardCharsets.UTF_16LE);
    }

    // ---- saving and closing

    public void save() throws SaveException {
        if (path == null) {
            throw new IllegalStateException("The document has no file yet");
        }
        saveAs(path);
    }

    /**
     * Saves the document to the file in the format its name tells: .pdf its printed pages as a
     * PDF, .ofd a spreadsheet's used cells as OFD (OfdWriter lays out cells only), .txt a
     * spreadsheet's active sheet as text (the document's file state), any other name the
     * document as UOF, which opens again with its content under that name. The first three are
     * exports the program can't open again: they leave the document's name, file and modified
     * state as they were. A file that was not written fails the save, and leaves the document as
     * it was.
     */
    public void saveAs(String file) throws SaveException {
        File f = new File(file);
        String name = f.getName().toLowerCase(Locale.ROOT);
        boolean written;
        boolean export = true;
        if (name.endsWith(".pdf")) {
            written = PdfExport.write(this, getKind(), f);
        } else if (name.endsWith(".ofd")) {
            written = getKind() == 0 && new OfdWriter(app, 1).export(getUsedRange(), f, f.getPath());
        } else if (name.endsWith(".txt") && getKind() == 0) {
            written = getState().saveTo(f, this, "", 1, 1, true);
        } else {
            written = exportUof(f);
            export = false;
        }
        if (written && !export) {
            path = f.getPath();
            if (history() != null && fileName != null) {
                // the window's undo steps of the document go by its new name
                history().renameEntry(fileName, f.getName());
            }
            fileName = f.getName();
            lastSaved = System.currentTimeMillis();
            setSaved(true);
            MenuItemHandle frame = app != null && app.getPanelManager() != null
                    ? app.getPanelManager().findHandle(this, -1) : null;
            if (frame != null) {
                frame.updateTitle();
            }
        } else if (!written) {
            throw new SaveException(file);
        }
    }

    /**
     * Writes the content of the document's kind as UOF; the exporter hands the bytes back instead
     * of writing them when the window lets its host take them.
     */
    private boolean exportUof(File f) {
        int kind = getKind();
        UofExporter exporter = new UofExporter(app, kind == 0 ? 1 : kind == 1 ? 0 : 2);
        Object content = kind == 0 ? getUsedRange() : kind == 1 ? (Object) getFormat() : getSlides();
        try {
            if (!exporter.export(content, f, f.getName())) {
                return false;
            }
            if (exporter.getOutputBytes() != null) {
                Files.write(f.toPath(), exporter.getOutputBytes());
            }
            return true;
        } catch (Exception e) {
            ErrorLog.log(e);
            return false;
        }
    }

    /**
     * The cells of the active sheet from A1 to the last row and column used.
     */
    private CellRange getUsedRange() {
        DocPage sheet = getFormat().getActiveSheet();
        int columns = Math.max(1, getColumnCount(getFormat().indexOf(sheet)));
        return new CellRange(sheet, 0, 0, Math.max(1, sheet.getRowCount()), columns);
    }

    /**
     * The kind of the document: 0 spreadsheet, 1 text, 2 presentation. It is the kind of the view
     * it is shown in, or was read as; otherwise the kind its file name tells.
     */
    public int getKind() {
        if (kind < 0 && app != null && app.getPanelManager() != null) {
            MenuItemHandle h = app.getPanelManager().findHandle(this, -1);
            if (h != null) {
                return h.viewType;
            }
        }
        return kind >= 0 ? kind : DocumentFactory.typeOf(fileName != null ? fileName : "");
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    /**
     * Reads a UOF file, whatever its name, into a new document of the window; null for a file of
     * another format, which the program can't read. A zipped file is unpacked first, and is UOF
     * when it holds uof.xml (.uos and .uop tell a zipped spreadsheet or presentation).
     */
    public static DocumentContext read(AppWindow app, String file) throws Exception {
        String name = file.toLowerCase(Locale.ROOT);
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1);
        byte[] head = new byte[4096];
        int n;
        try (InputStream in = new FileInputStream(file)) {
            n = Math.max(0, in.read(head));
        }
        boolean zipped = n > 1 && head[0] == 'P' && head[1] == 'K';
        String start = new String(head, 0, n, StandardCharsets.UTF_8);
        if (!zipped && !start.contains("schemas.uof.org")) {
            return null;
        }
        int type = start.contains("vnd.uof.spreadsheet") || ext.equals("uos") ? 22
                : start.contains("vnd.uof.presentation") || ext.equals("uop") ? 23 : 21;
        UofDocument uof = new UofDocument(app, new File(file), zipped);
        try {
            uof.parse(app, type);
            uof.finish();
            AppDocumentContext doc = (AppDocumentContext) uof.getDocument();
            if (doc != null) {
                doc.setKind(type == 22 ? 0 : type == 21 ? 1 : 2);
            }
            return doc;
        } finally {
            uof.release();
        }
    }

    public void setSaveChanges(boolean saveChanges) {
        this.saveChanges = saveChanges;
    }

    public void close() {
        close(saveChanges, true);
    }

    public void close(boolean saveFirst, boolean noPrompt) {
        if (closed) {
            return;
        }
        if (saveFirst && isModified() && path != null) {
            try {
                save();
            } catch (SaveException e) {
                ErrorLog.log(e);
                return;
            }
        }
        closed = true;
        if (state != null) {
            state.dispose();
        }
        if (app != null && app.getDoorRegistry() != null) {
            app.getDoorRegistry().remove(this);
        }
        if (history() != null) {
            // its steps leave the window's undo history with it
            history().removeByName(fileName);
        }
        // the window's frame that shows the document goes with it
        MenuItemHandle frame = app != null && app.getPanelManager() != null ? app.getPanelManager().findHandle(this, -1) : null;
        if (frame != null) {
            app.getPanelManager().close(frame, false);
        }
    }

    /** The window's undo history that the document's book records its changes in, or null. */
    private EditController history() {
        return book != null && book.getEditRecorder() instanceof EditController
                ? (EditController) book.getEditRecorder() : null;
    }

    public void closeWithPrompt(boolean prompt) {
        close(saveChanges, !prompt);
    }
}
